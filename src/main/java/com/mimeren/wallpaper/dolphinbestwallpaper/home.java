/*
 * Plain data holder with only public fields, five long and twelve String, and no methods or
 * constructors of its own.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

public class home {

    public long threatens;

    public String printf41;

    public String printf42;

    public long cracking;

    public long edgar;
    public String printf11;
    public String printf12;

    public String legitimate;
    public String shishir;
    public String varied;
    public long firewall;
    public String printf21;
    public String printf22;
    public long clemson;
    public String pierce;

    public String printf31;
    public String printf32;

}

/*
 * Holds a home reference in arrests and a long in softly.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

public class handheld {
    public home arrests;
    public long softly;

}

package com.mimeren.wallpaper.dolphinbestwallpaper;

/**
 * One ad placement's rule, read from a config string of comma-separated fields in this order:
 * provider, ad unit id, daily show cap, daily click cap, pacing threshold, pacing interval, pacing
 * maximum pairs and countdown milliseconds, e.g. "admob,unit-1,3,2,0,1,100,1500". A string
 * without all eight fields gives empty strings and zeros, so no gate opens.
 */
public class tertiary {

    public String powershot = "";
    public String usable = "";
    public long sudhindra;
    public long patty;
    public long amendments;
    public long gratis;
    public long storesshop;
    public long bhooshan;

    public tertiary(String config) {
        String[] fields = config.split(",");
        if (fields.length >= 8) {
            this.powershot = fields[0];
            this.usable = fields[1];
            this.sudhindra = Long.parseLong(fields[2]);
            this.patty = Long.parseLong(fields[3]);
            this.amendments = Long.parseLong(fields[4]);
            this.gratis = Long.parseLong(fields[5]);
            this.storesshop = Long.parseLong(fields[6]);
            this.bhooshan = Long.parseLong(fields[7]);
        }
    }
}

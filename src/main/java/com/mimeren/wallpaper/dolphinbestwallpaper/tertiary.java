package com.mimeren.wallpaper.dolphinbestwallpaper;

/**
 * One ad placement's rule, read from a config string of comma-separated fields in this order:
 * provider, ad unit id, daily show cap, daily click cap, pacing threshold, pacing interval, pacing
 * maximum pairs and countdown milliseconds, e.g. "admob,unit-1,3,2,0,1,100,1500". A string
 * without all eight fields gives empty strings and zeros, so no gate opens.
 */
public class tertiary {

    public String provider = "";
    public String adUnitId = "";
    public long dailyShowCap;
    public long dailyClickCap;
    public long pacingThreshold;
    public long pacingInterval;
    public long pacingMaxPairs;
    public long countdownMillis;

    public tertiary(String config) {
        String[] fields = config.split(",");
        if (fields.length >= 8) {
            this.provider = fields[0];
            this.adUnitId = fields[1];
            this.dailyShowCap = Long.parseLong(fields[2]);
            this.dailyClickCap = Long.parseLong(fields[3]);
            this.pacingThreshold = Long.parseLong(fields[4]);
            this.pacingInterval = Long.parseLong(fields[5]);
            this.pacingMaxPairs = Long.parseLong(fields[6]);
            this.countdownMillis = Long.parseLong(fields[7]);
        }
    }
}

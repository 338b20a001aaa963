// Stand-in for the AdMob SDK's ad request: carries nothing, only built and passed to loadAd.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

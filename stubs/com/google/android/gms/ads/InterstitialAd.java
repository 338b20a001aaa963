// Stand-in for the AdMob SDK's interstitial ad: no network, no real ad. A non-empty unit id
// loads, an empty one fails; callbacks are posted to the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        post(new Runnable() {
            public void run() {
                loaded = ok;
                if (listener == null) return;
                if (ok) listener.onAdLoaded();
                else listener.onAdFailedToLoad(1); // 1: invalid request, as the real SDK reports
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        System.out.println("AdMob interstitial shown: " + adUnitId);
        post(new Runnable() {
            public void run() {
                if (listener != null) listener.onAdOpened();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for the Facebook Audience Network interstitial ad: no network, no real ad. A non-empty
// placement id loads, an empty one fails; callbacks are posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private int generation; // bumped by destroy so a pending load is dropped

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        final boolean ok = placementId != null && !placementId.isEmpty();
        final int asked = generation;
        post(new Runnable() {
            public void run() {
                if (asked != generation) return;
                loaded = ok;
                if (listener == null) return;
                if (ok) listener.onAdLoaded(InterstitialAd.this);
                else listener.onError(InterstitialAd.this, new AdError("Placement id is empty"));
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        System.out.println("Facebook interstitial shown: " + placementId);
        post(new Runnable() {
            public void run() {
                if (listener != null) listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
    }

    @Override
    public void destroy() {
        loaded = false;
        generation++;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

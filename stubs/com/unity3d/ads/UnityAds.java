// Stand-in for the Unity Ads SDK: no network, no real ad. Placements asked about with isReady
// become ready on initialize; callbacks are posted to the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<String>();
    private static final Set<String> ready = new LinkedHashSet<String>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityListener,
                                  boolean testMode) {
        listener = unityListener;
        for (final String placementId : new ArrayList<String>(asked)) {
            post(new Runnable() {
                public void run() {
                    ready.add(placementId);
                    if (listener != null) listener.onUnityAdsReady(placementId);
                }
            });
        }
    }

    public static void show(Activity activity, final String placementId) {
        final boolean shown = ready.contains(placementId);
        if (shown) System.out.println("Unity ad shown: " + placementId);
        post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (shown) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

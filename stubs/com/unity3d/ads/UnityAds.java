// Stand-in for the Unity Ads SDK: no network, no real ad. Placements asked about with isReady
// become ready on initialize; callbacks are posted to the main thread. Each placement's callbacks go
// to the listener of the initialize that followed its isReady (others to the latest listener).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<String>();
    private static final Set<String> ready = new LinkedHashSet<String>();
    private static final Map<String, IUnityAdsListener> listeners = new HashMap<String, IUnityAdsListener>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        if (ready.contains(placementId)) return true;
        asked.add(placementId);
        return false;
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener unityListener,
                                  boolean testMode) {
        listener = unityListener;
        for (final String placementId : new ArrayList<String>(asked)) {
            listeners.put(placementId, unityListener);
            post(new Runnable() {
                public void run() {
                    ready.add(placementId);
                    if (unityListener != null) unityListener.onUnityAdsReady(placementId);
                }
            });
        }
        asked.clear();
    }

    public static void show(Activity activity, final String placementId) {
        final boolean shown = ready.contains(placementId);
        if (shown) System.out.println("Unity ad shown: " + placementId);
        post(new Runnable() {
            public void run() {
                IUnityAdsListener owner = listeners.containsKey(placementId) ? listeners.get(placementId) : listener;
                if (owner == null) return;
                // Every shown ad starts and finishes at once as COMPLETED, whereas the real SDK
                // plays a full-screen ad first and can finish as SKIPPED.
                if (shown) {
                    owner.onUnityAdsStart(placementId);
                    owner.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    owner.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

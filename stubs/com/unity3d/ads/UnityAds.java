// Stand-in for the Unity Ads SDK (not available here): initialising loads a blank ad for every placement,
// show() finishes it at once and load() fills that placement again.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    private static boolean initialized;
    private static final Set<String> shown = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
        shown.clear();
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static void load(String placementId) {
        shown.remove(placementId);
    }

    public static boolean isReady(String placementId) {
        return initialized && !shown.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        shown.add(placementId);
        if (listener != null) {
            listener.onUnityAdsFinish(placementId);
        }
    }
}

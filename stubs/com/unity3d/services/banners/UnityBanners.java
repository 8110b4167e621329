// Stand-in for the Unity Ads SDK (not available here): a loaded banner is a blank view handed to the listener.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

public class UnityBanners {

    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void destroy() {
    }

    /**
     * In this stub the listener gets a blank view at once, unlike the SDK, which loads the banner
     * later.
     */
    public static void loadBanner(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityBannerLoaded(placementId, new View(activity));
        }
    }
}

// Stand-in for the Facebook Audience Network SDK (not available here): a load fills with a blank ad; show() dismisses it at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub a load succeeds at once with no network and no callback.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * In this stub the ad is dismissed at once, unlike the SDK, which waits for the user.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }
}

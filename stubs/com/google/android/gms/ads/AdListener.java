// Stand-in for the Google Mobile Ads SDK, AdMob (not available here): the ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

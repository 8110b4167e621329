// Stand-in for the Facebook Audience Network SDK (not available here): the interstitial listener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDismissed(InterstitialAd ad);
}

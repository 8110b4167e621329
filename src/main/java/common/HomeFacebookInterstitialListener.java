/*
 * Facebook interstitial callbacks for the home screen. Only dismissal acts, and it reloads the
 * same InterstitialAd instance that the callback receives.
 */
package common;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weldatra.adiiya.quran.Home;

// a dismissed interstitial loads the next one
public class HomeFacebookInterstitialListener implements InterstitialAdListener {

    public HomeFacebookInterstitialListener(Home home) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        ad.loadAd();
    }
}

/*
 * Keeps the home screen's AdMob interstitial stocked: each close starts a new load with a default
 * AdRequest on home.adMobInterstitial.
 */
package common;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.weldatra.adiiya.quran.Home;

// a closed interstitial loads the next one
public class HomeAdMobInterstitialListener extends AdListener {

    private final Home home;

    public HomeAdMobInterstitialListener(Home home) {
        this.home = home;
    }

    @Override
    public void onAdClosed() {
        home.adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}

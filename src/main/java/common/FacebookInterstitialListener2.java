package common;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weldatra.adiiya.quran.Home;

// a dismissed interstitial loads the next one
public class FacebookInterstitialListener2 implements InterstitialAdListener {

    public FacebookInterstitialListener2(Home home) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        ad.loadAd();
    }
}

package common;

import ads.AdMobListener;
import ads.AdMobRequest;

import com.weldatra.adiiya.quran.Home;

// a closed interstitial loads the next one
public class AdMobInterstitialListener2 extends AdMobListener {

    private final Home home;

    public AdMobInterstitialListener2(Home home) {
        this.home = home;
    }

    @Override
    public void onAdClosed() {
        home.adMobInterstitial.loadAd(new AdMobRequest.AdMobRequestBuilder().build());
    }
}

package common;

import ads.AdMobListener;
import ads.AdMobRequest;

import com.weldatra.adiiya.quran.MenuFav;

// a closed interstitial loads the next one
public class FavAdMobInterstitialListener extends AdMobListener {

    private final MenuFav menuFav;

    public FavAdMobInterstitialListener(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void onAdClosed() {
        menuFav.adMobInterstitial.loadAd(new AdMobRequest.AdMobRequestBuilder().build());
    }
}

package common;

import ads.AdMobListener;
import ads.AdMobRequest;

import com.weldatra.adiiya.quran.MenuList;

// a closed interstitial loads the next one
public class AdMobInterstitialListener extends AdMobListener {

    private final MenuList menuList;

    public AdMobInterstitialListener(MenuList menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onAdClosed() {
        menuList.admobInterstitial.loadAd(new AdMobRequest.AdMobRequestBuilder().build());
    }
}

/*
 * When a menu list interstitial is closed, this listener requests a new ad into that screen's
 * admobInterstitial with a default AdRequest, so another is ready for the next show.
 */
package common;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.weldatra.adiiya.quran.MenuList;

// a closed interstitial loads the next one
public class AdMobInterstitialListener extends AdListener {

    private final MenuList menuList;

    public AdMobInterstitialListener(MenuList menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onAdClosed() {
        menuList.admobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}

/*
 * Reloads the interstitial that was just dismissed, on the same InterstitialAd object, so the next
 * show on MenuList's screen has a fresh ad ready.
 */
package common;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weldatra.adiiya.quran.MenuList;

// a dismissed interstitial loads the next one
public class FacebookInterstitialListener implements InterstitialAdListener {

    public FacebookInterstitialListener(MenuList menuList) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        ad.loadAd();
    }
}

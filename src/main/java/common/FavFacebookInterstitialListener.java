/*
 * Reloads the dismissed interstitial on the same InterstitialAd object, so the next show on
 * MenuFav's screen has a fresh ad ready.
 */
package common;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weldatra.adiiya.quran.MenuFav;

// a dismissed interstitial loads the next one
public class FavFacebookInterstitialListener implements InterstitialAdListener {

    public FavFacebookInterstitialListener(MenuFav menuFav) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        ad.loadAd();
    }
}

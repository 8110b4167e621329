/*
 * Holds the favourites screen and, on each close, loads a new default AdRequest into its
 * adMobInterstitial, so an interstitial is ready for that screen again.
 */
package common;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.weldatra.adiiya.quran.MenuFav;

// a closed interstitial loads the next one
public class FavAdMobInterstitialListener extends AdListener {

    private final MenuFav menuFav;

    public FavAdMobInterstitialListener(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void onAdClosed() {
        menuFav.adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}

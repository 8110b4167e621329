/*
 * Reloads the dismissed interstitial on the same InterstitialAd object, so the Player screen has a
 * fresh ad for its next show.
 */
package helpers;

import com.facebook.ads.InterstitialAd;
import com.weldatra.adiiya.quran.Player;

// a dismissed interstitial loads the next one
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {

    public InterstitialAdListener(Player player) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        ad.loadAd();
    }
}

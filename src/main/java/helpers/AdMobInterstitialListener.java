/*
 * AdMob interstitial listener for the player screen. After each close it loads a new default
 * AdRequest into player.adMobInterstitial, so the next show has an ad.
 */
package helpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.weldatra.adiiya.quran.Player;

// a closed interstitial loads the next one
public class AdMobInterstitialListener extends AdListener {

    private final Player player;

    public AdMobInterstitialListener(Player player) {
        this.player = player;
    }

    @Override
    public void onAdClosed() {
        player.adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}

package helpers;

import ads.AdMobListener;
import ads.AdMobRequest;

import com.weldatra.adiiya.quran.Player;

// a closed interstitial loads the next one
public class AdMobInterstitialListener extends AdMobListener {

    private final Player player;

    public AdMobInterstitialListener(Player player) {
        this.player = player;
    }

    @Override
    public void onAdClosed() {
        player.adMobInterstitial.loadAd(new AdMobRequest.AdMobRequestBuilder().build());
    }
}

package helpers;

import ads.AdMobListener;

import com.weldatra.adiiya.quran.Player;

// the banner needs nothing once it is in the screen
public class AdMobBannerListener extends AdMobListener {

    public AdMobBannerListener(Player player) {
    }
}

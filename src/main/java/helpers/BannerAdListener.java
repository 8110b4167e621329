package helpers;

import com.facebook.ads.AdListener;
import com.weldatra.adiiya.quran.Player;

// the banner needs nothing once it is in the screen
public class BannerAdListener implements AdListener {

    /**
     * The player is passed in but not kept, and no callback reacts.
     */
    public BannerAdListener(Player player) {
    }
}

package common;

import com.facebook.ads.AdListener;
import com.weldatra.adiiya.quran.MenuFav;

// the banner needs nothing once it is in the screen
public class FavFacebookBannerListener implements AdListener {

    /**
     * The screen is passed in but not kept, and no callback reacts.
     */
    public FavFacebookBannerListener(MenuFav menuFav) {
    }
}

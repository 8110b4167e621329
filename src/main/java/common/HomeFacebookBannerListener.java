package common;

import com.facebook.ads.AdListener;
import com.weldatra.adiiya.quran.Home;

// the banner needs nothing once it is in the screen
public class HomeFacebookBannerListener implements AdListener {

    /**
     * The screen is passed in but not kept, and no callback reacts.
     */
    public HomeFacebookBannerListener(Home home) {
    }
}

package common;

import com.facebook.ads.AdListener;
import com.weldatra.adiiya.quran.MenuList;

// the banner needs nothing once it is in the screen
public class FacebookBannerListener implements AdListener {

    /**
     * The screen is passed in but not kept, and no callback reacts.
     */
    public FacebookBannerListener(MenuList menuList) {
    }
}

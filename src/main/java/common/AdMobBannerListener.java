package common;

import com.google.android.gms.ads.AdListener;
import com.weldatra.adiiya.quran.MenuList;

// the banner needs nothing once it is in the screen
public class AdMobBannerListener extends AdListener {

    /**
     * The screen is passed in but not kept, and no callback is overridden.
     */
    public AdMobBannerListener(MenuList menuList) {
    }
}

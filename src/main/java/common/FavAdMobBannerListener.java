package common;

import com.google.android.gms.ads.AdListener;
import com.weldatra.adiiya.quran.MenuFav;

// the banner needs nothing once it is in the screen
public class FavAdMobBannerListener extends AdListener {

    /**
     * The screen is passed in but not kept, and no callback is overridden.
     */
    public FavAdMobBannerListener(MenuFav menuFav) {
    }
}

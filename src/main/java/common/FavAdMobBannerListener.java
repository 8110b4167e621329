package common;

import ads.AdMobListener;

import com.weldatra.adiiya.quran.MenuFav;

// the banner needs nothing once it is in the screen
public class FavAdMobBannerListener extends AdMobListener {

    public FavAdMobBannerListener(MenuFav menuFav) {
    }
}

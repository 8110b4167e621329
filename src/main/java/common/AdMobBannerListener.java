package common;

import ads.AdMobListener;

import com.weldatra.adiiya.quran.MenuList;

// the banner needs nothing once it is in the screen
public class AdMobBannerListener extends AdMobListener {

    public AdMobBannerListener(MenuList menuList) {
    }
}

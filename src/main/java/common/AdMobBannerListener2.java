package common;

import ads.AdMobListener;

import com.weldatra.adiiya.quran.Home;

// the banner needs nothing once it is in the screen
public class AdMobBannerListener2 extends AdMobListener {

    public AdMobBannerListener2(Home home) {
    }
}

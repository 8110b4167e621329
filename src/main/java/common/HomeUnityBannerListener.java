/*
 * Unity banner listener for the home screen. Each loaded banner view is appended to
 * home.bannerContainer, so every load adds one more child there.
 */
package common;

import android.view.View;

import com.unity3d.services.banners.IUnityBannerListener;
import com.weldatra.adiiya.quran.Home;

// a loaded banner goes into the screen's banner container
public class HomeUnityBannerListener implements IUnityBannerListener {

    private final Home home;

    public HomeUnityBannerListener(Home home, String bannerId) {
        this.home = home;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        home.bannerContainer.addView(view);
    }
}

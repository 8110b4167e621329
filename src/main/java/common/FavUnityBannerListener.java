/*
 * Appends each banner view that Unity reports as loaded to MenuFav's adContainer; every load
 * callback adds one more child.
 */
package common;

import android.view.View;

import com.unity3d.services.banners.IUnityBannerListener;
import com.weldatra.adiiya.quran.MenuFav;

// a loaded banner goes into the screen's banner container
public class FavUnityBannerListener implements IUnityBannerListener {

    private final MenuFav menuFav;

    public FavUnityBannerListener(MenuFav menuFav, String bannerId) {
        this.menuFav = menuFav;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        menuFav.adContainer.addView(view);
    }
}

/*
 * Appends each banner view that Unity reports as loaded to MenuList's adContainer; every load
 * callback adds one more child.
 */
package common;

import android.view.View;

import com.unity3d.services.banners.IUnityBannerListener;
import com.weldatra.adiiya.quran.MenuList;

// a loaded banner goes into the screen's banner container
public class UnityBannerListener implements IUnityBannerListener {

    private final MenuList menuList;

    public UnityBannerListener(MenuList menuList, String bannerId) {
        this.menuList = menuList;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        menuList.adContainer.addView(view);
    }
}

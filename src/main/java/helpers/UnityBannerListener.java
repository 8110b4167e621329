/*
 * Appends each banner view that Unity reports as loaded to Player's bannerContainer; every load
 * callback adds one more child.
 */
package helpers;

import android.view.View;

import com.unity3d.services.banners.IUnityBannerListener;
import com.weldatra.adiiya.quran.Player;

// a loaded banner goes into the screen's banner container
public class UnityBannerListener implements IUnityBannerListener {

    private final Player player;

    public UnityBannerListener(Player player, String bannerId) {
        this.player = player;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        player.bannerContainer.addView(view);
    }
}

/*
 * When any Unity placement finishes, loads the interstitial placement given at construction again,
 * whichever placementId finished.
 */
package common;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weldatra.adiiya.quran.MenuFav;

// a finished interstitial loads the next one
public class FavUnityAdsListener implements IUnityAdsListener {

    private final String interstitialId;

    public FavUnityAdsListener(MenuFav menuFav, String interstitialId) {
        this.interstitialId = interstitialId;
    }

    @Override
    public void onUnityAdsFinish(String placementId) {
        UnityAds.load(interstitialId);
    }
}

/*
 * When any Unity placement finishes, loads the interstitial placement given at construction again,
 * whichever placementId finished.
 */
package helpers;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weldatra.adiiya.quran.Player;

// a finished interstitial loads the next one
public class UnityAdsListener implements IUnityAdsListener {

    private final String interstitialId;

    public UnityAdsListener(Player player, String interstitialId) {
        this.interstitialId = interstitialId;
    }

    @Override
    public void onUnityAdsFinish(String placementId) {
        UnityAds.load(interstitialId);
    }
}

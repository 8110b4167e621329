/*
 * Unity Ads listener for the home screen. It keeps the interstitial placement id given at
 * construction and calls UnityAds.load for that id, whichever placement finished.
 */
package common;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weldatra.adiiya.quran.Home;

// a finished interstitial loads the next one
public class HomeUnityAdsListener implements IUnityAdsListener {

    private final String interstitialId;

    public HomeUnityAdsListener(Home home, String interstitialId) {
        this.interstitialId = interstitialId;
    }

    @Override
    public void onUnityAdsFinish(String placementId) {
        UnityAds.load(interstitialId);
    }
}

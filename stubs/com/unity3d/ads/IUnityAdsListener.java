// Stand-in for the Unity Ads SDK (not available here): the listener of shown ads.
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsFinish(String placementId);
}

// Stand-in for the AdMob SDK (not available here): a load fills with a blank ad; show() closes it at once.
package ads;

import android.content.Context;

public class AdMobInterstitial {

    private boolean loaded;
    private AdMobListener listener;

    public AdMobInterstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdMobRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdMobListener listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

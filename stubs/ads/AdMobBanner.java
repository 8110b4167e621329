// Stand-in for the AdMob SDK (not available here): a banner is a blank view.
package ads;

import android.content.Context;
import android.view.View;

public class AdMobBanner extends View {

    public AdMobBanner(Context context) {
        super(context);
    }

    public void setAdSize(AdSizes size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdMobRequest request) {
    }

    public void setAdListener(AdMobListener listener) {
    }

    public void destroy() {
    }
}

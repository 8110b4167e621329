// Stand-in for the Facebook Audience Network SDK (not available here): a banner is a blank view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * In this stub no ad loads and the listener is never called, unlike the SDK.
     */
    public void loadAd() {
    }

    public void setAdListener(AdListener listener) {
    }

    public void destroy() {
    }
}

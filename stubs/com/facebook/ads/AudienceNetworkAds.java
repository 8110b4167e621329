// Stand-in for the Facebook Audience Network SDK (not available here): initialisation does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * In this stub this does nothing, unlike the SDK, which starts itself up.
     */
    public static void initialize(Context context) {
    }
}

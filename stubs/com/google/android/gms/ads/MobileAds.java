// Stand-in for the Google Mobile Ads SDK, AdMob (not available here): initialisation does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * In this stub this does nothing, unlike the SDK, which starts itself up.
     */
    public static void initialize(Context context) {
    }
}

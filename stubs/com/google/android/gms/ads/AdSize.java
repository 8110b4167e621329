// Stand-in for the Google Mobile Ads SDK, AdMob (not available here): banner sizes.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}

/*
 * Holds the ad settings as mutable static fields. network picks one of the AdNetwork names, each
 * network has its own banner and interstitial identifiers, and two flags switch test mode and
 * interstitials.
 */
package common;

public class AdConfig {

    /**
     * The values network is compared against; any other string matches none of them.
     */
    public static class AdNetwork {
        public static final String ADMOB = "admob";
        public static final String FACEBOOK = "facebook";
        public static final String UNITY = "unity";
    }

    public static String network = AdNetwork.ADMOB;

    public static String admobBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";

    public static String facebookBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String facebookInterstitialId = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";

    public static String unityGameId = "1234567";
    public static String unityBannerId = "banner";
    public static String unityInterstitialId = "video";

    public static boolean testMode = true;
    public static boolean interstitialEnabled = true;

    public static String publisherId = "pub-3940256099942544";
}

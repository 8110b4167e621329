// Stand-in for the AdMob SDK (not available here): banner sizes.
package ads;

public enum AdSizes {
    BANNER
}

// Stand-in for the AdMob SDK (not available here): the ad listener.
package ads;

public abstract class AdMobListener {

    public void onAdClosed() {
    }
}

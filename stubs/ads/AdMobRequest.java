// Stand-in for the AdMob SDK (not available here): an ad request carries nothing.
package ads;

public class AdMobRequest {

    public static class AdMobRequestBuilder {

        public AdMobRequest build() {
            return new AdMobRequest();
        }
    }
}

// Stand-in for the AdMob SDK (not available here): initialisation does nothing.
package ads;

import android.content.Context;

public class AdMobInitializer {

    public static void initialize(Context context) {
    }
}

/*
 * Both callbacks end in Home.initAds, whether the consent update succeeded with any status or
 * failed; neither the status nor the failure reason is read.
 */
package common;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.weldatra.adiiya.quran.Home;

// ads start whatever the consent answer is
public class ConsentListener implements ConsentInfoUpdateListener {

    private final Home home;

    public ConsentListener(Home home) {
        this.home = home;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        home.initAds();
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        home.initAds();
    }
}

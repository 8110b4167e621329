/*
 * A click closes Home's dialog, asks Home to show its interstitial, then finishes Home, so the
 * interstitial is requested before the activity ends.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class ExitDialogYesListener implements View.OnClickListener {

    private final Home home;

    public ExitDialogYesListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.dialog.dismiss();
        home.showInterstitial();
        home.finish();
    }
}

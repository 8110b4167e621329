/*
 * A click only dismisses Home's current dialog; no other action is taken and no choice is stored.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class RateDialogLaterListener implements View.OnClickListener {

    private final Home home;

    public RateDialogLaterListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.dialog.dismiss();
    }
}

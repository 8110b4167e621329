/*
 * A click only dismisses Home's dialog field and does nothing else, so the activity stays open.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class ExitDialogNoListener implements View.OnClickListener {

    private final Home home;

    public ExitDialogNoListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.dialog.dismiss();
    }
}

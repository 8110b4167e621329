/*
 * A click closes Home's dialog first and then calls openAppPage, so the dialog is gone before the
 * page opens.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class ExitDialogRateListener implements View.OnClickListener {

    private final Home home;

    public ExitDialogRateListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.dialog.dismiss();
        home.openAppPage();
    }
}

/*
 * Click handler that calls the home screen's openWebsite on every click, whichever view was
 * clicked.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class SettingsButtonListener implements View.OnClickListener {

    private final Home home;

    public SettingsButtonListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.openWebsite();
    }
}

/*
 * Click handler that forwards any click on its view to the home screen's openPlayStore.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class RateButtonListener implements View.OnClickListener {

    private final Home home;

    public RateButtonListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.openPlayStore();
    }
}

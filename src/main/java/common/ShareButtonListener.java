/*
 * Click handler that forwards every click to the home screen's shareApp, whichever view was
 * clicked.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class ShareButtonListener implements View.OnClickListener {

    private final Home home;

    public ShareButtonListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.shareApp();
    }
}

/*
 * A click opens Home's exit dialog through showExitDialog; the listener keeps only the Home it was
 * built with.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.Home;

public class ExitButtonListener implements View.OnClickListener {

    private final Home home;

    public ExitButtonListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.showExitDialog();
    }
}

/*
 * A click plays Home's press animation on the tapped view, then opens MenuList only when
 * hasStoragePermissions returns true.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.weldatra.adiiya.quran.Home;
import com.weldatra.adiiya.quran.MenuList;

public class QuranButtonListener implements View.OnClickListener {

    private final Home home;

    public QuranButtonListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.ViewAnimation(v);
        if (home.hasStoragePermissions()) {
            home.startActivity(new Intent(home, MenuList.class));
        }
    }
}

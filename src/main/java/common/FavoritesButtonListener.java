/*
 * A click starts MenuFav from Home with an explicit intent and no extras, without finishing Home.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.weldatra.adiiya.quran.Home;
import com.weldatra.adiiya.quran.MenuFav;

public class FavoritesButtonListener implements View.OnClickListener {

    private final Home home;

    public FavoritesButtonListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.startActivity(new Intent(home, MenuFav.class));
    }
}

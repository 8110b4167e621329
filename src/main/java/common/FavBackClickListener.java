/*
 * A click calls MenuFav's onBackPressed, so this view acts like the system back key on the
 * favourites screen.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.MenuFav;

public class FavBackClickListener implements View.OnClickListener {

    private final MenuFav menuFav;

    public FavBackClickListener(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void onClick(View v) {
        menuFav.onBackPressed();
    }
}

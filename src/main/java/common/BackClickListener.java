/*
 * A click calls MenuList's onBackPressed, so this view acts like the system back key for that
 * screen.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.MenuList;

public class BackClickListener implements View.OnClickListener {

    private final MenuList menuList;

    public BackClickListener(MenuList menuList) {
        this.menuList = menuList;
    }

    @Override
    public void onClick(View v) {
        menuList.onBackPressed();
    }
}

package common;

import com.weldatra.adiiya.quran.MenuFav;

// once laid out, the list binds what the store holds
public class FavPostLayoutRunnable implements Runnable {

    private final MenuFav menuFav;

    public FavPostLayoutRunnable(MenuFav menuFav) {
        this.menuFav = menuFav;
    }

    @Override
    public void run() {
        menuFav.adapter.notifyDataSetChanged();
    }
}

/*
 * On click, deletes the matching favourites rows and refreshes the adapter from the store. The
 * match compares title, description and number, the last as text.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.MenuFav;

import viewholder.FavoriteViewHolder;

// takes the favourite out of the store and out of the list
public class FavItemRemoveListener implements View.OnClickListener {

    private final MenuFav.FavoritesAdapter adapter;
    private final String title;
    private final String description;
    private final int number;

    public FavItemRemoveListener(MenuFav.FavoritesAdapter adapter, FavoriteViewHolder holder, String title, String description, int number) {
        this.adapter = adapter;
        this.title = title;
        this.description = description;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        adapter.repository.remove(title, description, number);
        // The list is read back whole rather than edited in place, so the adapter keeps the
        // store's order by id. If two rows matched, both are gone.
        adapter.favorites = adapter.repository.getAll();
        adapter.notifyDataSetChanged();
    }
}

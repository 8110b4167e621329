/*
 * Reuses ItemClickListener for a favourites row: a click opens Player with this title, description
 * and number.
 */
package common;

import com.weldatra.adiiya.quran.MenuFav;

import viewholder.FavoriteViewHolder;

public class FavItemClickListener extends ItemClickListener {

    public FavItemClickListener(MenuFav.FavoritesAdapter adapter, FavoriteViewHolder holder, String title, String description, int number) {
        super(null, title, description, number);
    }
}

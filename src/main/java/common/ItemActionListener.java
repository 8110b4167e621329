/*
 * On click, toggles one list item in the favourites store, keyed by title, subtitle and position,
 * and sets the row's heart icon to match.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.MenuList;
import com.weldatra.adiiya.quran.R;

import holders.ItemViewHolder;

// adds the item to the favourites or takes it out, and the heart follows
public class ItemActionListener implements View.OnClickListener {

    private final MenuList.MenuAdapter adapter;
    private final String title;
    private final String subtitle;
    private final int position;
    private final ItemViewHolder holder;

    public ItemActionListener(MenuList.MenuAdapter adapter, String title, String subtitle, int position, ItemViewHolder holder) {
        this.adapter = adapter;
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by asking the store on each click, not by reading the icon. An item
        // already stored at position 4 is therefore removed and shows heart_off, even if the icon
        // was out of date.
        if (adapter.isItemAdded(title, subtitle, position)) {
            adapter.repository.remove(title, subtitle, position);
            holder.favoriteIcon.setImageResource(R.drawable.ic_heart_off);
        } else {
            adapter.repository.add(title, subtitle, position);
            holder.favoriteIcon.setImageResource(R.drawable.ic_heart_on);
        }
    }
}

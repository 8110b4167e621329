/*
 * Keeps only title, subtitle and position, so the adapter argument is never read and may be null,
 * as FavItemClickListener passes it.
 */
package common;

import android.content.Intent;
import android.view.View;

import com.weldatra.adiiya.quran.MenuList;
import com.weldatra.adiiya.quran.Player;

// opens the Player for one item; the favourites screen opens it the same way
public class ItemClickListener implements View.OnClickListener {

    private final String title;
    private final String subtitle;
    private final int position;

    public ItemClickListener(MenuList.MenuAdapter adapter, String title, String subtitle, int position) {
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the clicked view's own context, so the listener needs no
        // reference to the screen that starts Player.
        Intent intent = new Intent(v.getContext(), Player.class);
        intent.putExtra("names", title);
        intent.putExtra("paths", subtitle);
        intent.putExtra("position", position);
        v.getContext().startActivity(intent);
    }
}

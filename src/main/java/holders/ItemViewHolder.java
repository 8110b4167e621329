/*
 * Holds the views of one menu row inflated from item_menu. They are looked up once in the
 * constructor, so binding reuses these fields instead of searching again.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldatra.adiiya.quran.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView number;
    public final View item;
    public final ImageView favoriteIcon;
    public final ImageView moreButton;

    public ItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself. item is the same
        // view as itemView.
        super(inflater.inflate(R.layout.item_menu, parent, false));
        item = itemView;
        title = itemView.findViewById(R.id.item_title);
        number = itemView.findViewById(R.id.item_number);
        favoriteIcon = itemView.findViewById(R.id.item_favorite);
        moreButton = itemView.findViewById(R.id.item_more);
    }
}

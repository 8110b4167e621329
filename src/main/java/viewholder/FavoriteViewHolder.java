/*
 * Holds the views of one favourites row inflated from item_favorite. They are looked up once when
 * the holder is built and reused at every bind.
 */
package viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldatra.adiiya.quran.R;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView numberView;
    public final View itemLayout;
    public final ImageView removeButton;

    public FavoriteViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself. itemLayout is
        // the same view as itemView.
        super(inflater.inflate(R.layout.item_favorite, parent, false));
        itemLayout = itemView;
        titleView = itemView.findViewById(R.id.fav_title);
        numberView = itemView.findViewById(R.id.fav_number);
        removeButton = itemView.findViewById(R.id.fav_remove);
    }
}

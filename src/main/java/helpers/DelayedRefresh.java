/*
 * Copies the name and path at player.position into Player's current fields, then updates the
 * title, the heart from isFavorite and the download icon. position must already be a valid index
 * into both track arrays.
 */
package helpers;

import com.weldatra.adiiya.quran.Player;
import com.weldatra.adiiya.quran.R;

// after next / previous the screen shows the item at the new position
public class DelayedRefresh implements Runnable {

    private final Player player;

    public DelayedRefresh(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.names = player.trackNames[player.position];
        player.paths = player.trackPaths[player.position];
        player.titleText.setText(player.names);
        if (player.isFavorite(player.names, player.paths, player.position)) {
            player.favoriteButton.setImageResource(R.drawable.ic_heart_on);
        } else {
            player.favoriteButton.setImageResource(R.drawable.ic_heart_off);
        }
        player.updateDownloadIcon(player.names);
    }
}

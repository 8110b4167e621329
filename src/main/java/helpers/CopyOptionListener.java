/*
 * Handler for the player's copy option. It passes the title and path fixed at construction to
 * player.downloadIfMissing, then closes player.optionsDialog.
 */
package helpers;

import android.view.View;

import com.weldatra.adiiya.quran.Player;

public class CopyOptionListener implements View.OnClickListener {

    private final Player player;
    private final String title;
    private final String path;

    public CopyOptionListener(Player player, String title, String path) {
        this.player = player;
        this.title = title;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        player.downloadIfMissing(title, path);
        player.optionsDialog.dismiss();
    }
}

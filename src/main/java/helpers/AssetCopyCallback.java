/*
 * When run, refreshes Player's download icon for the track name currently held in player.names.
 */
package helpers;

import com.weldatra.adiiya.quran.Player;

public class AssetCopyCallback implements Runnable {

    private final Player player;

    public AssetCopyCallback(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.updateDownloadIcon(player.names);
    }
}

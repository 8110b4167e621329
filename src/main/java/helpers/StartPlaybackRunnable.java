/*
 * When run, sends a play command for Player's current names and paths. The service resumes if that
 * path is paused and otherwise loads it.
 */
package helpers;

import com.weldatra.adiiya.quran.Player;
import com.weldatra.adiiya.quran.PlayerService;

public class StartPlaybackRunnable implements Runnable {

    private final Player player;

    public StartPlaybackRunnable(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        PlayerService.sendCommand(player, "play", player.names, player.paths);
    }
}

/*
 * Maps each broadcast action that PlayerService reports onto the Player screen. Seconds arrive as
 * decimal text in the payload extra; loaded sets the range and total time, and current_pos moves
 * the progress. play, pause and buffering redraw the play button, error and stop reset the
 * progress, and next and previous hand track choice to Player.
 */
package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.weldatra.adiiya.quran.Player;
import com.weldatra.adiiya.quran.PlayerService;
import com.weldatra.adiiya.quran.R;

// updates the Player screen for each action that the PlayerService reports
public class PlayerReceiver extends BroadcastReceiver {

    private final Player player;

    public PlayerReceiver(Player player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "loaded":
                // Whole seconds, so a 30000 ms asset gives a seek bar running from 0 to 30, the
                // same unit that SeekListener sends back.
                int duration = Integer.parseInt(intent.getStringExtra("payload"));
                player.seekBar.setMax(duration);
                player.totalTimeText.setText(player.formatTime(duration));
                break;
            case "current_pos":
                int position = Integer.parseInt(intent.getStringExtra("payload"));
                player.seekBar.setProgress(position);
                player.currentTimeText.setText(player.formatTime(position));
                break;
            case "play":
            case "pause":
            case "buffering":
                // buffering arrives while prepared is still false, and play arrives after
                // onPrepared has set it true, so the button follows preparation rather than the
                // action name.
                player.updatePlayButton(PlayerService.prepared);
                break;
            case "error":
                Toast.makeText(context, R.string.playback_error, Toast.LENGTH_SHORT).show();
                player.resetProgress();
                break;
            case "stop":
                player.resetProgress();
                break;
            case "next":
                player.playNext();
                break;
            case "previous":
                player.playPrevious();
                break;
        }
    }
}

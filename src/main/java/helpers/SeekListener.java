/*
 * Only the end of a drag acts: the seek bar's progress in seconds goes to Player.sendAction as
 * "seek". Changes during the drag are ignored, so the service seeks once per drag.
 */
package helpers;

import android.widget.SeekBar;

import com.weldatra.adiiya.quran.Player;

// seeks the service to the second that the user lets go at
public class SeekListener implements SeekBar.OnSeekBarChangeListener {

    private final Player player;

    public SeekListener(Player player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.sendAction("seek", String.valueOf(seekBar.getProgress()));
    }
}

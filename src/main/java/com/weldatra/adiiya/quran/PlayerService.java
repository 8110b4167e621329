/*
 * Runs playback of app assets in a started Service. sendCommand delivers an action with a name and
 * path, onStartCommand dispatches it, and load prepares a MediaPlayer asynchronously. onPrepared
 * then starts playback and a once-a-second position report, which run drives on the main Handler.
 * Events go out through report as local broadcasts whose action is the event name and whose
 * payload extra is seconds as text; seeks come back in on that same channel. The static flags and
 * the current name and path are shared with other classes, and release resets the flags whenever
 * the player is dropped.
 */
package com.weldatra.adiiya.quran;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

// Plays the assets that Player asks for and reports to it what happens, through LocalBroadcastManager.
public class PlayerService extends Service implements Runnable,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * prepared is true only from onPrepared until the next release, and paused matters only while
     * prepared. repeat is read when a track ends.
     */
    public static boolean prepared, paused, repeat, shuffle;
    public static String currentName, currentPath;

    public MediaPlayer mediaPlayer;
    /**
     * Kept apart from the player so that load applies it to each new MediaPlayer: after mute, a
     * newly loaded track still plays at 0.
     */
    public float volume = 1f;
    public LocalBroadcastManager broadcastManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before preparation there may be no player, so seeks are dropped. The payload is
            // whole seconds, so "42" seeks to 42000 ms.
            if (prepared) {
                mediaPlayer.seekTo(Integer.parseInt(intent.getStringExtra("payload")) * 1000);
            }
        }
    };

    public static void sendCommand(Context context, String action, String name, String path) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction(action);
        intent.putExtra("name", name);
        intent.putExtra("path", path);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(seekReceiver, new IntentFilter("seek"));
    }

    @Override
    public void onDestroy() {
        broadcastManager.unregisterReceiver(seekReceiver);
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        String path = intent.getStringExtra("path");

        switch (intent.getAction()) {
            case "play":
                // Resumes only the same paused path. Every other case, including a different path
                // or a player still preparing, starts over with load.
                if (paused && prepared && path.equals(currentPath)) {
                    mediaPlayer.start();
                    paused = false;
                    report("play", 0);
                    startTicking();
                } else {
                    load(intent.getStringExtra("name"), path);
                }
                break;
            case "pause":
                if (prepared) {
                    mediaPlayer.pause();
                    paused = true;
                    report("pause", 0);
                }
                break;
            case "stop":
                release();
                report("stop", 0);
                break;
            case "mute":
                setVolume(0f);
                break;
            case "unmute":
                setVolume(1f);
                break;
            case "next":
            case "previous":
                // Choosing the track is left to the listener: next and previous are echoed back as
                // broadcasts, just as onCompletion reports next.
                report(intent.getAction(), 0);
                break;
        }
        return START_NOT_STICKY;
    }

    public final void load(String name, String path) {
        // Releasing first keeps a single MediaPlayer. The new name and path are recorded even if
        // opening the asset then fails.
        release();
        currentName = name;
        currentPath = path;
        try (AssetFileDescriptor descriptor = getAssets().openFd(path)) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.setVolume(volume, volume);
            // Returns at once, and prepared stays false until onPrepared runs, so pause and seek
            // are ignored until then.
            mediaPlayer.prepareAsync();
            report("buffering", 0);
        } catch (IOException | RuntimeException e) {
            release();
            report("error", 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        paused = false;
        mp.start();
        // The duration goes out in whole seconds, so 30000 ms gives "30". It is sent before play,
        // so the range is set before position reports begin.
        report("loaded", mp.getDuration() / 1000);
        report("play", 0);
        startTicking();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (repeat) {
            mp.seekTo(0);
            mp.start();
        } else {
            report("next", 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        report("error", 0);
        return true;
    }

    // reports the position every second while playing
    @Override
    public void run() {
        // The loop ends by itself once the player is paused or released. Positions are truncated,
        // so 61500 ms reports 61.
        if (prepared && !paused) {
            report("current_pos", mediaPlayer.getCurrentPosition() / 1000);
            handler.postDelayed(this, 1000);
        }
    }

    public final void startTicking() {
        // Removing first keeps a single tick loop even when playback is started twice.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public final void setVolume(float value) {
        volume = value;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public final void release() {
        // Stopping the ticks and clearing both flags lets a later load start from scratch; a
        // second call only repeats the flag reset.
        handler.removeCallbacks(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        paused = false;
    }

    public final void report(String action, int seconds) {
        Intent intent = new Intent(action);
        intent.putExtra("payload", String.valueOf(seconds));
        broadcastManager.sendBroadcast(intent);
    }
}

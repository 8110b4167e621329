/*
 * Drives the playback service under Robolectric by sending it start commands and advancing the
 * main looper, then checks the player's shadow state, the service's static flags and the local
 * broadcasts it sends. Before each test the static flags are cleared, the LocalBroadcastManager
 * singleton is dropped and every media source is given a 30000 ms duration, so broadcast lists and
 * timings are predictable. cmd sends one command and drains the looper, and pass advances
 * simulated time so that completion can fire. The last test builds the player activity only to
 * check its time formatting.
 */
package com.weldatra.adiiya.quran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.content.*;
import android.media.MediaPlayer;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    Context app = RuntimeEnvironment.getApplication();
    ServiceController<PlayerService> c;
    List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The service keeps these flags in static fields, which outlive any one service instance,
        // so they are reset here to stop one test's state leaking into the next.
        PlayerService.prepared = PlayerService.paused = PlayerService.repeat = PlayerService.shuffle = false;
        PlayerService.currentName = PlayerService.currentPath = null;
        // Every data source reports a 30000 ms duration and no preparation delay, which is why the
        // tests expect "loaded30" and a completion after 30 seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Clearing the private singleton field makes getInstance build a new manager, so receivers
        // registered by earlier tests never see this test's broadcasts.
        Field m = LocalBroadcastManager.class.getDeclaredField("mInstance");
        m.setAccessible(true);
        m.set(null, null);
        c = Robolectric.buildService(PlayerService.class).create();
        IntentFilter f = new IntentFilter();
        // Each broadcast is recorded as its action joined to its "payload" extra, e.g. "loaded30";
        // an absent extra would be recorded as the text "null" by string concatenation.
        for (String a : "loaded error buffering current_pos play pause next stop".split(" ")) f.addAction(a);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context x, Intent i) { got.add(i.getAction() + i.getStringExtra("payload")); }
        }, f);
    }

    /**
     * Name and path get the same value; idling the looper runs the posted work and broadcasts
     * before the service's player field is read, and that field may be null after a failure.
     */
    MediaPlayer cmd(String action, String path) {
        c.withIntent(new Intent(app, PlayerService.class).setAction(action).putExtra("name", path).putExtra("path", path)).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get().mediaPlayer;
    }

    /**
     * Moves the main looper clock forward by whole seconds so scheduled callbacks such as track
     * completion run.
     */
    void pass(int s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s)); }

    @Test
    public void playResumesSamePausedTrackElseLoads() {
        MediaPlayer mp = cmd("play", "audio/1.mp3");
        assertEquals(List.of("buffering0", "loaded30", "play0", "current_pos0"), got);
        assertEquals(STARTED, shadowOf(mp).getState());
        cmd("pause", "audio/1.mp3");
        assertTrue(PlayerService.paused);
        assertEquals(PAUSED, shadowOf(mp).getState());
        // Play on the same path while paused resumes the existing player instead of creating a new
        // one.
        assertSame(mp, cmd("play", "audio/1.mp3"));
        assertFalse(PlayerService.paused);
        assertEquals(STARTED, shadowOf(mp).getState());
        cmd("pause", "audio/1.mp3");
        // Play on a different path while paused releases the old player (END) and starts a new
        // one.
        MediaPlayer other = cmd("play", "audio/2.mp3");
        assertNotSame(mp, other);
        assertEquals(END, shadowOf(mp).getState());
        assertEquals(STARTED, shadowOf(other).getState());
        assertEquals("audio/2.mp3", PlayerService.currentPath);
    }

    @Test
    public void endRestartsOnRepeatElseReportsNext() {
        PlayerService.repeat = true;
        MediaPlayer mp = cmd("play", "audio/1.mp3");
        // 31 seconds runs past the 30-second duration; with repeat on, the same player keeps going
        // from near the start, under 2000 ms.
        pass(31);
        assertEquals(STARTED, shadowOf(mp).getState());
        assertTrue(mp.getCurrentPosition() < 2000);
        assertFalse(got.contains("next0"));
        PlayerService.repeat = false;
        pass(31);
        assertTrue(got.contains("next0"));
        assertEquals(PLAYBACK_COMPLETED, shadowOf(mp).getState());
    }

    @Test
    public void missingAssetOrPlayerErrorReportsErrorAndReleases() {
        // An asset that cannot be opened leaves no player and produces only an error broadcast.
        assertNull(cmd("play", "audio/none.mp3"));
        assertEquals(List.of("error0"), got);
        MediaPlayer mp = cmd("play", "audio/1.mp3");
        // Simulates a player error with what 1 and extra 0.
        shadowOf(mp).invokeErrorListener(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error0", got.get(got.size() - 1));
        assertEquals(END, shadowOf(mp).getState());
        assertNull(c.get().mediaPlayer);
        assertFalse(PlayerService.prepared);
    }

    @Test
    public void formatTimeWithAndWithoutHours() {
        Player p = Robolectric.buildActivity(Player.class).get();
        assertEquals("01:05", p.formatTime(65));
        assertEquals("01:01:01", p.formatTime(3661));
    }
}

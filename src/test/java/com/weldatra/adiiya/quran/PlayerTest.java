/*
 * Tests the player screen together with the playback service: the start-service intents the
 * activity sends are captured by Robolectric and replayed into one service, which is built on
 * first use, while main-looper time is advanced between rounds. Like the service test, it resets
 * the static playback flags, the broadcast manager singleton and a 30-second media duration before
 * each test. Helpers read the shown title's index, a view's drawable resource id and the expected
 * download file. The tests use these to check track changes, icons, time labels, favourites,
 * downloads, ringtone setting, navigation and the error path.
 */
package com.weldatra.adiiya.quran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.*;
import android.content.*;
import android.media.*;
import android.os.*;
import android.provider.MediaStore.Audio.Media;
import android.widget.*;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.*;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * names and paths are parallel resource arrays: index i gives a surah title and its asset
     * path, and open passes the same i as the position extra.
     */
    String[] names = app.getResources().getStringArray(R.array.surahTitle), paths = app.getResources().getStringArray(R.array.surahDesc);
    ServiceController<PlayerService> svc;
    ActivityController<Player> ac;
    Player p;

    @Before
    public void reset() throws Exception {
        PlayerService.prepared = PlayerService.paused = PlayerService.repeat = PlayerService.shuffle = false;
        PlayerService.currentName = PlayerService.currentPath = null;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The path is passed separately from the index so a test can open a title with an asset path
     * that does not exist.
     */
    void open(int i, String path) {
        ac = Robolectric.buildActivity(Player.class, new Intent(app, Player.class).putExtra("names", names[i]).putExtra("paths", path).putExtra("position", i));
        p = ac.setup().get();
    }

    // runs the started service commands and lets ms pass; returns the commands run
    List<String> go(long ms) {
        List<String> run = new ArrayList<>();
        // Three rounds: the first advances time by ms and the other two only drain the looper, so
        // commands started by work that ran in an earlier round (such as a play that follows a
        // stop) are delivered too. Anything started later is picked up by the next call.
        for (int k = 0; k < 3; k++) {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; run.add(i.getAction())) {
                // The service is created on the first command and reused for the rest of the test.
                if (svc == null) svc = Robolectric.buildService(PlayerService.class).create();
                svc.withIntent(i).startCommand(0, 0);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(k == 0 ? ms : 0));
        }
        return run;
    }

    int icon(ImageView v) { return shadowOf(v.getDrawable()).getCreatedFromResId(); }

    String t(TextView v) { return v.getText().toString(); }

    /**
     * Returns -1 when the title view does not show one of the surah titles.
     */
    int at() { return Arrays.asList(names).indexOf(t(p.titleText)); }

    /**
     * Expected download file: external storage, then the app_folder string, then Download, then
     * the title with .mp3.
     */
    File dl(int i) { return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_folder) + "/Download/" + names[i] + ".mp3"); }

    @Test
    public void openStopsOtherThenPlaysShowsTimeTogglesSeeks() {
        open(0, paths[0]);
        go(600);
        MediaPlayer old = svc.get().mediaPlayer;
        open(1, paths[1]);
        // Opening a second track first sends only stop, which releases the old player; the play
        // command is delivered only after more time has passed.
        assertEquals(List.of("stop"), go(400));
        assertEquals(END, shadowOf(old).getState());
        assertEquals(List.of("play"), go(200));
        MediaPlayer mp = svc.get().mediaPlayer;
        assertEquals(paths[1], PlayerService.currentPath);
        assertEquals(STARTED, shadowOf(mp).getState());
        assertEquals(names[1], t(p.titleText));
        assertEquals("00:30", t(p.totalTimeText));
        // 2.5 s of playback shows as 00:02 and seek bar progress 2, so both the label and the bar
        // count whole seconds.
        go(2500);
        assertEquals("00:02", t(p.currentTimeText));
        assertEquals(2, p.seekBar.getProgress());
        p.playPauseButton.performClick();
        go(0);
        assertTrue(PlayerService.paused);
        assertEquals(PAUSED, shadowOf(mp).getState());
        p.playPauseButton.performClick();
        go(0);
        assertFalse(PlayerService.paused);
        assertEquals(STARTED, shadowOf(mp).getState());
        p.seekBar.setProgress(20);
        // Ending the touch at progress 20 seeks the player to 20 seconds, i.e. 20000 ms.
        shadowOf(p.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(p.seekBar);
        go(0);
        assertEquals(20000, mp.getCurrentPosition());
    }

    @Test
    public void nextPreviousPickTrackThenRefreshScreen() throws Exception {
        // Track 1 is made a favourite and given a downloaded file beforehand, so its heart and
        // download icons differ from track 0's after the move.
        new FavoritesRepository(app).add(names[1], paths[1], 1);
        dl(1).getParentFile().mkdirs();
        dl(1).createNewFile();
        open(0, paths[0]);
        go(600);
        p.nextButton.performClick();
        assertEquals(List.of("next", "play"), go(300));
        assertEquals(paths[1], PlayerService.currentPath);
        // The service is already on track 1, but the screen still shows track 0 until more time
        // passes.
        assertEquals(0, at());
        go(300);
        assertEquals(1, at());
        assertEquals(R.drawable.ic_heart_on, icon(p.favoriteButton));
        assertEquals(R.drawable.ic_media_download_disable, icon(p.downloadButton));
        p.previousButton.performClick();
        go(600);
        assertEquals(paths[0], PlayerService.currentPath);
        assertEquals(0, at());
        assertEquals(R.drawable.ic_heart_off, icon(p.favoriteButton));
        assertEquals(R.drawable.ic_download, icon(p.downloadButton));
        p.shuffleButton.performClick();
        assertEquals(R.drawable.ic_media_shuffle_enabled, icon(p.shuffleButton));
        // jumped[0] records a previous press that did not land one step back, and jumped[1] a next
        // press that did not land one step forward; (d + 1) / 2 maps -1 to 0 and +1 to 1.
        boolean[] jumped = new boolean[2];
        for (int k = 0; k < 60; k++) {
            // From index 0 the walk always goes forward; from 1 it goes forward on even k and back
            // on odd k; from anywhere else, -1 included, it goes back. This keeps it near the
            // start and presses both buttons many times.
            int was = at(), d = was == 0 || was == 1 && k % 2 == 0 ? 1 : -1;
            (d > 0 ? p.nextButton : p.previousButton).performClick();
            go(600);
            jumped[(d + 1) / 2] |= at() != was + d;
        }
        // With shuffle on, 60 presses must give at least one non-neighbour jump in each direction.
        assertTrue(jumped[0] && jumped[1]);
        p.shuffleButton.performClick();
        assertEquals(R.drawable.ic_media_shuffle, icon(p.shuffleButton));
    }

    @Test
    public void endOfTrackRepeatsOrMovesOn() {
        PlayerService.repeat = true;
        open(0, paths[0]);
        assertEquals(R.drawable.ic_media_repeat_enabled, icon(p.repeatButton));
        go(600);
        MediaPlayer mp = svc.get().mediaPlayer;
        // 31 s runs past the end; with repeat on, the same player restarts near zero.
        go(31000);
        assertSame(mp, svc.get().mediaPlayer);
        assertEquals(STARTED, shadowOf(mp).getState());
        assertTrue(mp.getCurrentPosition() < 2000);
        p.repeatButton.performClick();
        assertEquals(R.drawable.ic_media_repeat, icon(p.repeatButton));
        // With repeat turned off, the end of the track moves playback and the title on to index 1.
        go(31000);
        assertEquals(paths[1], PlayerService.currentPath);
        assertEquals(1, at());
    }

    @Test
    public void muteAndUnmuteSetVolumeAndIcon() {
        open(0, paths[0]);
        go(600);
        p.muteButton.performClick();
        go(0);
        // Mute sets the service player's left volume to 0, and unmute sets it back to 1.
        assertEquals(0f, shadowOf(svc.get().mediaPlayer).getLeftVolume(), 0);
        assertEquals(R.drawable.ic_volume_off, icon(p.muteButton));
        p.muteButton.performClick();
        go(0);
        assertEquals(1f, shadowOf(svc.get().mediaPlayer).getLeftVolume(), 0);
        assertEquals(R.drawable.ic_volume_on, icon(p.muteButton));
    }

    @Test
    public void heartAddsAndRemovesFavourite() {
        open(2, paths[2]);
        p.favoriteButton.performClick();
        ArrayList<FavoriteItem> all = new FavoritesRepository(app).getAll();
        // The favourite key is the title, path and position joined; for index 2 that is the title,
        // then the path, then "2".
        assertEquals(names[2] + paths[2] + 2, all.get(0).getKey());
        assertEquals(R.drawable.ic_heart_on, icon(p.favoriteButton));
        p.favoriteButton.performClick();
        assertTrue(new FavoritesRepository(app).getAll().isEmpty());
        assertEquals(R.drawable.ic_heart_off, icon(p.favoriteButton));
    }

    @Test
    public void downloadCopiesAssetOnce() throws Exception {
        open(0, paths[0]);
        p.downloadButton.performClick();
        // The copy is complete right after the click, but the download icon turns disabled only
        // after more time passes, 7 s here.
        assertArrayEquals(app.getAssets().open(paths[0]).readAllBytes(), Files.readAllBytes(dl(0).toPath()));
        assertEquals(R.drawable.ic_download, icon(p.downloadButton));
        go(7000);
        assertEquals(R.drawable.ic_media_download_disable, icon(p.downloadButton));
        p.downloadButton.performClick();
        // A press on a track that is already downloaded only shows the already-downloaded toast.
        assertEquals(app.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtoneOptionsSetSoundOrDownloadThenClose() {
        HostMediaStore store = HostMediaStore.install();
        open(0, paths[0]);
        // Options in dialog order; for i below 3, ids[i] pairs with flags[i] and with the
        // RingtoneManager type {1, 4, 2}[i], i.e. ringtone, alarm and notification.
        int[] ids = {R.id.RingtoneOption, R.id.AlarmOption, R.id.NotificationOption, R.id.CopyOption};
        String[] flags = {Media.IS_RINGTONE, Media.IS_ALARM, Media.IS_NOTIFICATION};
        for (int i = 0; i < 4; i++) {
            p.ringtoneButton.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(ids[i]).performClick();
            assertFalse(d.isShowing());
            // The copy option is only checked for closing the dialog and, at the end, for leaving
            // the download file.
            if (i == 3) break;
            // The store holds one row after every option, so a later option does not add a row;
            // the row's file must be non-empty, and only the chosen use's flag is true.
            assertEquals(1, store.rows.size());
            ContentValues row = store.rows.get(0);
            assertTrue(new File(row.getAsString(Media.DATA)).length() > 0);
            for (int j = 0; j < 3; j++) assertEquals(i == j, row.getAsBoolean(flags[j]));
            assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, new int[] {1, 4, 2}[i]));
        }
        assertTrue(dl(0).exists());
    }

    @Test
    public void homeStartsLauncherCloseFinishesForGood() {
        open(0, paths[0]);
        go(600);
        p.homeButton.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, i.getAction());
        assertTrue(i.hasCategory(Intent.CATEGORY_HOME));
        // After close finishes and the activity is destroyed, a newly opened screen still gets
        // next followed by play from the service.
        p.closeButton.performClick();
        assertTrue(p.isFinishing());
        ac.destroy();
        open(1, paths[1]);
        go(600);
        p.nextButton.performClick();
        assertEquals(List.of("next", "play"), go(600));
    }

    @Test
    public void unopenableAssetResetsAndToasts() {
        // A missing asset shows the playback error toast and resets both time labels to 00:00.
        open(0, "audio/none.mp3");
        go(600);
        assertEquals(app.getString(R.string.playback_error), ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", t(p.currentTimeText));
        assertEquals("00:00", t(p.totalTimeText));
    }
}

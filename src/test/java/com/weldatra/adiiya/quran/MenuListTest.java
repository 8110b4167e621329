/*
 * Robolectric tests for the surah list screen, driven by the surahTitle and surahDesc arrays. They
 * check row text and favourite hearts against a FavoritesRepository, and opening the player. They
 * also cover the options dialog behind each row's more button. Its options set a ringtone, alarm
 * or notification through HostMediaStore and the system settings, and copy to external storage
 * with timed toasts; a failed copy is tested too. more opens row 0's options and presses one.
 */
package com.weldatra.adiiya.quran;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.MediaStore.Audio.Media.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.FavoritesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuListTest {

    Application app = RuntimeEnvironment.getApplication();
    String[] titles = app.getResources().getStringArray(R.array.surahTitle);
    String[] paths = app.getResources().getStringArray(R.array.surahDesc);

    MenuList start() {
        MenuList a = Robolectric.buildActivity(MenuList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * An id of 0 returns the whole item view, which is used to click the row itself.
     */
    View row(MenuList a, int i, int id) {
        View v = a.recyclerView.findViewHolderForAdapterPosition(i).itemView;
        return id == 0 ? v : v.findViewById(id);
    }

    int heart(MenuList a, int i) {
        return shadowOf(((ImageView) row(a, i, R.id.item_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEveryTitleNumberedWithItsHeartAndBackLeaves() {
        new FavoritesRepository(app).add(titles[1], paths[1], 1);
        MenuList a = start();
        assertEquals(titles.length, a.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(a, i, R.id.item_title)).getText().toString());
            // Numbers show as " - " plus position + 1, so index 0 reads " - 1"; only index 1 is a
            // favourite, so only its heart is on.
            assertEquals(" - " + (i + 1), ((TextView) row(a, i, R.id.item_number)).getText().toString());
            assertEquals(i == 1 ? R.drawable.ic_heart_on : R.drawable.ic_heart_off, heart(a, i));
        }
        a.findViewById(R.id.second_back_icon).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void favouriteKeyIsTitlePathAndPosition() {
        FavoritesRepository store = new FavoritesRepository(app);
        // Both entries share row 0's title but differ in path or position, so neither matches and
        // the heart stays off: all three parts form the key.
        store.add(titles[0], paths[1], 0);
        store.add(titles[0], paths[0], 1);
        assertEquals(R.drawable.ic_heart_off, heart(start(), 0));
    }

    @Test
    public void heartAddsAndRemovesInTheStore() {
        MenuList a = start();
        row(a, 2, R.id.item_favorite).performClick();
        assertEquals(R.drawable.ic_heart_on, heart(a, 2));
        // The key is the plain concatenation, e.g. titles[2] + paths[2] + "2".
        assertEquals(titles[2] + paths[2] + 2, new FavoritesRepository(app).getAll().get(0).getKey());
        row(a, 2, R.id.item_favorite).performClick();
        assertEquals(R.drawable.ic_heart_off, heart(a, 2));
        assertTrue(new FavoritesRepository(app).getAll().isEmpty());
    }

    @Test
    public void rowOpensPlayer() {
        row(start(), 1, 0).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Player.class.getName(), i.getComponent().getClassName());
        assertEquals(titles[1], i.getStringExtra("names"));
        assertEquals(paths[1], i.getStringExtra("paths"));
        assertEquals(1, i.getIntExtra("position", -1));
    }

    File copied(MenuList a) {
        // Where a copied surah goes: external storage, the app_folder resource, a ringtone folder,
        // then the title with .mp3.
        return new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_folder) + "/ringtone/" + titles[0] + ".mp3");
    }

    /**
     * Fails unless the dialog is showing before the press and dismissed after it.
     */
    AlertDialog more(MenuList a, int option) {
        row(a, 0, R.id.item_more).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(option).performClick();
        assertFalse(d.isShowing());
        return d;
    }

    @Test
    public void moreAsksForStorageThenSetsRingtoneAlarmAndNotification() throws Exception {
        // Installs the fake media store under MediaStore.AUTHORITY, so inserts and deletes land in
        // store.rows.
        HostMediaStore store = HostMediaStore.install();
        MenuList a = start();
        int[] options = {R.id.RingtoneOption, R.id.AlarmOption, R.id.NotificationOption};
        String[] flags = {IS_RINGTONE, IS_ALARM, IS_NOTIFICATION};
        String[] defaults = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        int[] toasts = {R.string.ringtone_saved, R.string.alarm_saved, R.string.notification_saved};
        byte[] audio = a.getAssets().open(paths[0]).readAllBytes();
        File f = copied(a);
        for (int k = 0; k < 3; k++) {
            // Deleting the copy each round makes every option copy the asset anew.
            f.delete();
            more(a, options[k]);
            // Only the first round checks the permission request; permissions are granted after
            // it, so later rounds run with them held.
            if (k == 0) {
                assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                        shadowOf(a).getLastRequestedPermission().requestedPermissions);
                shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
            }
            assertArrayEquals(audio, Files.readAllBytes(f.toPath()));
            // Exactly one row means the earlier round's row for the same file is gone before the
            // new insert.
            assertEquals(1, store.rows.size());
            ContentValues row = store.rows.get(0);
            assertEquals(f.getAbsolutePath(), row.getAsString(DATA));
            // Only the flag for the option pressed this round is true.
            for (int j = 0; j < 3; j++) assertEquals(j == k, row.getAsBoolean(flags[j]));
            // The fake store numbers an insert by its list size, so with one row the setting ends
            // in /1.
            assertEquals(getContentUriForPath(f.getPath()) + "/1", Settings.System.getString(a.getContentResolver(), defaults[k]));
            assertEquals(a.getString(toasts[k]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void ringtoneThatCannotBeCopiedIsNeitherSetNorSaidSaved() throws Exception {
        HostMediaStore store = HostMediaStore.install();
        MenuList a = start();
        File folder = copied(a).getParentFile();
        // A plain file with the ringtone folder's name blocks that folder, so the copy fails. The
        // test then expects the failure toast, no media row and no ringtone setting.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        more(a, R.id.RingtoneOption);
        assertEquals(a.getString(R.string.copy_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(store.rows.isEmpty());
        assertNull(Settings.System.getString(a.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void resumeKeepsOneBanner() {
        ActivityController<MenuList> c = Robolectric.buildActivity(MenuList.class).setup();
        c.pause().resume();
        // Pause and resume must still leave exactly one banner in AdContainer.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.AdContainer)).getChildCount());
    }

    @Test
    public void copyCopiesThenSaysDone() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MenuList a = start();
        more(a, R.id.CopyOption);
        // With both permissions granted beforehand, copying requests none.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(a.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(a.getAssets().open(paths[0]).readAllBytes(), Files.readAllBytes(copied(a).toPath()));
        // The downloading toast stays until 7000 ms: at 6990 ms it still shows, and 10 ms more
        // bring download_done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6990));
        assertEquals(a.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(a.getString(R.string.download_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyOfAnExistingFileSaysAlreadyDownloaded() throws Exception {
        MenuList a = start();
        File f = copied(a);
        f.getParentFile().mkdirs();
        // A one-byte file already at the destination gives the already-downloaded toast after 7000
        // ms and is left unchanged.
        Files.write(f.toPath(), new byte[] {7});
        more(a, R.id.CopyOption);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(a.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(f.toPath()));
    }
}

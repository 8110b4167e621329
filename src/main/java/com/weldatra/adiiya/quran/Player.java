/*
 * Plays one track chosen by the launching intent's "names", "paths" and "position" extras, and
 * drives a separate PlayerService through its sendCommand method and its static flags (repeat,
 * shuffle, paused, prepared, currentName, currentPath). onCreate reads the extras, loads
 * favorites, sets up ads and binds views, then registers a local broadcast receiver before asking
 * the service to switch tracks. The service's events come back through a PlayerReceiver that holds
 * this activity. The class also copies bundled asset audio to external storage, either into a
 * Download folder or into a ringtone folder that is registered with MediaStore as the default
 * ringtone, notification or alarm sound. Interstitials from the one ad network named in AdConfig
 * are shown after some user actions.
 */
package com.weldatra.adiiya.quran;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import common.AdConfig;
import common.AdConfig.AdNetwork;
import helpers.AdMobBannerListener;
import helpers.AdMobInterstitialListener;
import helpers.AssetCopyCallback;
import helpers.BannerAdListener;
import helpers.DelayedRefresh;
import common.FavoriteItem;
import common.FavoritesRepository;
import helpers.InterstitialAdListener;
import helpers.AlarmOptionListener;
import helpers.CopyOptionListener;
import helpers.NotificationOptionListener;
import helpers.RingtoneOptionListener;
import helpers.PlayerReceiver;
import helpers.SeekListener;
import helpers.StartPlaybackRunnable;
import helpers.UnityAdsListener;
import helpers.UnityBannerListener;
import common.ViewAnimationRunnable;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Player extends BaseActivity implements View.OnClickListener {

    public ImageView playPauseButton, nextButton, previousButton, shuffleButton, repeatButton;
    public ImageView favoriteButton;
    public ImageView muteButton;
    public ImageView ringtoneButton;
    public ImageView homeButton;
    public ImageView downloadButton;
    public ImageView closeButton;
    public TextView currentTimeText, totalTimeText;
    public RelativeLayout controlsLayout;
    public LinearLayout ringtoneOption, alarmOption, notificationOption, copyOption;
    public AlertDialog optionsDialog;
    public SeekBar seekBar;
    /**
     * Scratch fields that every formatTime call overwrites; they hold the parts of the last
     * formatted value, not playback state.
     */
    public int hours = 0, minutes = 0, seconds = 0;
    public IntentFilter filter;
    /**
     * trackNames and trackPaths are parallel arrays filled in initViews; playNext and playPrevious
     * index both with the same position, so they must have equal length.
     */
    public String[] trackNames;
    public String[] trackPaths;
    public boolean muted = false;
    public FavoritesRepository favoritesRepository;
    public RelativeLayout bannerContainer;
    public com.google.android.gms.ads.AdView adMobBanner;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd facebookInterstitial;
    public AdView facebookBanner;
    public TextView titleText;
    /**
     * The current track's title and asset path from the intent; together with position they form
     * the favorites key, and names is also the base of every saved file name.
     */
    public String names, paths;
    public int position;

    /**
     * Set in onCreate; it is used both to register playerReceiver and by sendAction to publish
     * in-process broadcasts.
     */
    public LocalBroadcastManager broadcastHelper = null;
    public ArrayList<FavoriteItem> favorites = new ArrayList<>();

    /**
     * A single instance is created with the activity, so the register and unregister calls all
     * refer to the same object; PlayerReceiver is given this activity so it can reach its views.
     */
    public final BroadcastReceiver playerReceiver = new PlayerReceiver(this);

    /* ================= LIFECYCLE ================= */

    @Override
    public void onBackPressed() {
        // The super call starts finishing the activity; the receiver is then detached so service
        // events stop reaching this activity's views, and an interstitial may follow.
        super.onBackPressed();

        if (broadcastHelper != null) {
            broadcastHelper.unregisterReceiver(playerReceiver);
        }

        showAdIfEnabled();
    }

    @Override
    public void onClick(View v) {
        onButtonClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // names and paths are read without a null check and are dereferenced in startPlayback, so
        // the launching intent must supply both; position falls back to 0.
        names = getIntent().getStringExtra("names");
        paths = getIntent().getStringExtra("paths");
        position = getIntent().getIntExtra("position", 0);

        broadcastHelper = LocalBroadcastManager.getInstance(this);
        // The repository must exist before initViews, whose isFavorite call reads from it to
        // choose the heart icon.
        favoritesRepository = new FavoritesRepository(this);
        favorites = favoritesRepository.getAll();

        // loadAds runs after setContentView because it looks up bannerContainer, and initViews
        // must precede startPlayback, whose updatePlayButton touches playPauseButton and
        // controlsLayout.
        loadAds();
        initViews();
        startPlayback();
    }

    @Override
    public void onDestroy() {
        broadcastHelper.unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs right after onCreate, and again on each return to the activity, so the
        // download icon reflects any file written in the meantime by copyToDownloads.
        favoritesRepository = new FavoritesRepository(this);
        favorites = favoritesRepository.getAll();
         updateDownloadIcon(names);

    }

    /* ================= INIT ================= */

    public final void initViews() {

        favoriteButton = findViewById(R.id.favorite_button);
        downloadButton = findViewById(R.id.download_button);

        repeatButton = findViewById(R.id.repeat_button);
        previousButton = findViewById(R.id.previous_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        nextButton = findViewById(R.id.next_button);
        shuffleButton = findViewById(R.id.shuffle_button);

        titleText = findViewById(R.id.title_text);
        controlsLayout = findViewById(R.id.controls_layout);

        muteButton = findViewById(R.id.mute_button);
        ringtoneButton = findViewById(R.id.ringtone_button);
        homeButton = findViewById(R.id.home_button);
        closeButton = findViewById(R.id.close_button);

        currentTimeText = findViewById(R.id.current_time_text);
        totalTimeText = findViewById(R.id.total_time_text);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));

        // Repeat and shuffle are static on PlayerService, so these icons show state that outlives
        // this activity instance.
        if (PlayerService.repeat) {
            repeatButton.setImageResource(R.drawable.ic_media_repeat_enabled);
        }
        if (PlayerService.shuffle) {
            shuffleButton.setImageResource(R.drawable.ic_media_shuffle_enabled);
        }

        if (isFavorite(names, paths, position)) {
            favoriteButton.setImageResource(R.drawable.ic_heart_on);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_heart_off);
        }

        titleText.setText(names);
        updateDownloadIcon(names);

        // Titles come from surahTitle and asset paths from surahDesc; entry i of one pairs with
        // entry i of the other.
        Resources resources = getApplicationContext().getResources();
        trackNames = resources.getStringArray(R.array.surahTitle);
        trackPaths = resources.getStringArray(R.array.surahDesc);

        // Every button routes through onClick to onButtonClick, so listeners are attached only
        // after all views are found.
        setClickListeners();
    }

    public final void setClickListeners() {
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        ringtoneButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final void registerReceiver() {
        // Lists the action strings on which playerReceiver is registered; the events travel over
        // LocalBroadcastManager, so only senders in this app process reach it.
        filter = new IntentFilter();
        filter.addAction("loaded");
        filter.addAction("error");
        filter.addAction("buffering");
        filter.addAction("current_pos");
        filter.addAction("play");
        filter.addAction("pause");
        filter.addAction("previous");
        filter.addAction("next");
        filter.addAction("stop");

        broadcastHelper.registerReceiver(playerReceiver, filter);
    }

    /* ================= PLAYBACK ================= */

    public final void startPlayback() {

        // The receiver is registered before any command is sent, so events produced by the
        // stop/start sequence below are not missed.
        registerReceiver();

        // The button's first state comes from PlayerService.prepared, which lets a reopened
        // activity match a service that is already playing.
        updatePlayButton(PlayerService.prepared);

        // Playback restarts only when both the requested name and the requested path differ from
        // the service's current ones; if either matches, the running playback is kept and the
        // activity just attaches to it.
        if (!names.equals(PlayerService.currentName) && !paths.equals(PlayerService.currentPath)) {

            // "stop" goes out first; StartPlaybackRunnable then runs 500 ms later on a Handler
            // bound to the current thread's looper, so the stop command is sent before the new
            // track is started.
            PlayerService.sendCommand(this, "stop", names, paths);

            new Handler().postDelayed(new StartPlaybackRunnable(this), 500);
        }
    }

    /* ================= PLAY CONTROLS ================= */

    public final void playNext() {

        try {

            // With shuffle on, any index may be picked, including the current one; otherwise
            // position advances only below the last index. For example, with 5 tracks and position
            // 4 nothing is sent, but refreshDelayed still runs.
            if (PlayerService.shuffle || position < trackNames.length - 1) {

                if (PlayerService.shuffle) {
                    position = randomIndex(trackNames.length);
                } else {
                    position++;
                }

                Log.d("motya", "counter next : " + position);

                PlayerService.sendCommand(this, "play", trackNames[position], trackPaths[position]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshDelayed();
    }

    public final void playPrevious() {

        try {

            // The mirror image of playNext: without shuffle it stops at index 0, where no command
            // is sent.
            if (PlayerService.shuffle || position > 0) {

                if (PlayerService.shuffle) {
                    position = randomIndex(trackNames.length);
                } else {
                    position--;
                }

                Log.d("motya", "counter previous : " + position);

                PlayerService.sendCommand(this, "play", trackNames[position], trackPaths[position]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshDelayed();
    }

    public final int randomIndex(int length) {
        // Returns a value from 0 to length - 1 from a fresh Random; a length of 0 throws
        // IllegalArgumentException, which the try blocks in playNext and playPrevious catch.
        return new Random().nextInt(length);
    }

    /* ================= UI HELPERS ================= */

    public final void resetProgress() {
        // Puts the seek bar and both time labels back to zero and switches the button to its
        // not-playing state.
        seekBar.setProgress(0);
        currentTimeText.setText("00:00");
        totalTimeText.setText("00:00");
        updatePlayButton(false);
    }

    public final void updatePlayButton(boolean playing) {

        // The first branch needs both the argument and PlayerService.paused being false; that
        // branch hides controlsLayout, and every other case shows it.
        if (playing && !PlayerService.paused) {
            playPauseButton.setImageResource(R.drawable.ic_play);
            controlsLayout.setVisibility(View.GONE);

        } else {

            playPauseButton.setImageResource(R.drawable.ic_pause);
            controlsLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshDelayed() {
        // Posts DelayedRefresh 500 ms later on a Handler bound to the calling thread's looper,
        // which is the main thread for the click paths.
        new Handler().postDelayed(new DelayedRefresh(this), 500);
    }

    public void ViewAnimation(View view) {

        // The view is shrunk to 90% at once; ViewAnimationRunnable receives the same view and runs
        // 80 ms later.
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);

        new Handler().postDelayed(new ViewAnimationRunnable(this, view), 80);
    }

    /* ================= CLICKS ================= */

    public final void onButtonClick(View v) {

        // Next and previous here send "next" and "previous" to the service rather than calling
        // playNext or playPrevious, which use this activity's own position.
        switch (v.getId()) {

            case R.id.mute_button:

                ViewAnimation(muteButton);

                // muted is per activity instance and starts false, so the first tap always sends
                // "mute" with the current names and paths.
                if (muted) {
                    muted = false;
                    muteButton.setImageResource(R.drawable.ic_volume_on);

                    PlayerService.sendCommand(this, "unmute", names, paths);

                } else {
                    muted = true;

                    PlayerService.sendCommand(this, "mute", names, paths);

                    muteButton.setImageResource(R.drawable.ic_volume_off);
                }
                break;

            case R.id.next_button:

                ViewAnimation(nextButton);

                PlayerService.sendCommand(this, "next", names, paths);
                break;

            case R.id.play_pause_button:

                ViewAnimation(playPauseButton);

                // Whether to pause or play is decided from PlayerService.paused, not from any
                // field of this activity.
                if (!PlayerService.paused) {
                    PlayerService.sendCommand(this, "pause", names, paths);
                } else {
                    PlayerService.sendCommand(this, "play", names, paths);
                }
                break;

            case R.id.previous_button:

                ViewAnimation(previousButton);

                PlayerService.sendCommand(this, "previous", names, paths);
                break;

            case R.id.shuffle_button:

                ViewAnimation(shuffleButton);

                // The icon is picked from the old flag before it flips, so it ends up matching the
                // new state: with shuffle false, the enabled icon is set and the flag becomes
                // true.
                if (PlayerService.shuffle) {
                    shuffleButton.setImageResource(R.drawable.ic_media_shuffle);
                } else {
                    shuffleButton.setImageResource(R.drawable.ic_media_shuffle_enabled);
                }

                PlayerService.shuffle = !PlayerService.shuffle;
                break;

            case R.id.repeat_button:

                ViewAnimation(repeatButton);

                // Same pattern as shuffle: the icon is chosen from the old value, then the static
                // flag is inverted.
                if (PlayerService.repeat) {
                    repeatButton.setImageResource(R.drawable.ic_media_repeat);
                } else {
                    repeatButton.setImageResource(R.drawable.ic_media_repeat_enabled);
                }

                PlayerService.repeat = !PlayerService.repeat;
                break;

            case R.id.favorite_button:

                ViewAnimation(favoriteButton);

                // The list is reloaded after each change. Removal calls showAd directly, while
                // adding goes through showAdIfEnabled and its extra conditions.
                if (isFavorite(names, paths, position)) {

                    favoriteButton.setImageResource(R.drawable.ic_heart_off);

                    favoritesRepository.remove(names, paths, position);
                    favorites = favoritesRepository.getAll();

                    showAd();

                    Toast.makeText(getApplicationContext(),
                            "تم حدف : " + names + " من المفضلة",
                            Toast.LENGTH_SHORT).show();

                } else {

                    favoriteButton.setImageResource(R.drawable.ic_heart_on);

                    favoritesRepository.add(names, paths, position);
                    favorites = favoritesRepository.getAll();

                    showAdIfEnabled();

                    Toast.makeText(getApplicationContext(),
                            "تمت إضافة : " + names + " إلى المفضلة",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.download_button:

                ViewAnimation(downloadButton);

                // showAd runs whether the file was copied or already existed.
                downloadIfMissing(names, paths);
                showAd();
                break;

            case R.id.ringtone_button:

                ViewAnimation(ringtoneButton);
                showOptionsDialog(names, paths);
                break;

            case R.id.home_button:

                ViewAnimation(homeButton);

                // Opens the home screen in a new task; this activity is not finished and playback
                // is left running.
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                break;

            case R.id.close_button:

                ViewAnimation(closeButton);

                // The ad attempt comes before finish; onDestroy then unregisters the receiver.
                showAdIfEnabled();

                finish();
                break;
        }
    }

    /* ================= FAVORITES ================= */

    // favorites are keyed by name + path + position
    public final boolean isFavorite(String n, String p, int i) {

        // Each call rereads the repository and overwrites the favorites field. The key is plain
        // concatenation: name "A", path "b.mp3" and position 3 give "Ab.mp33". A null list yields
        // false.
        favorites = favoritesRepository.getAll();

        if (favorites != null) {
            for (int x = 0; x < favorites.size(); x++) {
                if (favorites.get(x).getKey().equals(n + p + i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /* ================= OPTIONS DIALOG ================= */

    public void showOptionsDialog(final String title, final String path) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        // The inflated layout gets no parent; the dialog's setView attaches it.
        View dialogView = inflater.inflate(R.layout.ringtone_download_menu, null);

        builder.setView(dialogView).setCancelable(true);

        optionsDialog = builder.create();
        // The window is styled after show(), once the created dialog has one; the transparent
        // background lets the inflated layout supply its own look.
        optionsDialog.show();

        optionsDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These fields are overwritten on every call, so they always point at the views of the
        // most recent dialog.
        ringtoneOption = dialogView.findViewById(R.id.RingtoneOption);
        alarmOption = dialogView.findViewById(R.id.AlarmOption);
        notificationOption = dialogView.findViewById(R.id.NotificationOption);
        copyOption = dialogView.findViewById(R.id.CopyOption);

        // Each option listener gets this activity plus the track's title and asset path,
        // presumably to call one of the save or copy methods below.
        ringtoneOption.setOnClickListener(new RingtoneOptionListener(this, title, path));
        alarmOption.setOnClickListener(new AlarmOptionListener(this, title, path));
        notificationOption.setOnClickListener(new NotificationOptionListener(this, title, path));
        copyOption.setOnClickListener(new CopyOptionListener(this, title, path));
    }

    /* ================= RINGTONES ================= */

    public void saveRingtone(String fileName, String assetPath) {

        AssetManager assetManager = getApplicationContext().getAssets();

        // The target is <external storage>/<app_folder>/ringtone/<fileName>.mp3; saving the same
        // name again overwrites that file.
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.app_folder)
                + "/" + "ringtone" + "/";

        File folder = new File(folderPath);
        // The result of mkdirs is not checked; if the folder still does not exist, the
        // FileOutputStream constructor throws and the catch path runs.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {

            inputStream = assetManager.open(assetPath);
            fileOutputStream = new FileOutputStream(folderPath + fileName + ".mp3");

            byte[] buffer = new byte[1024];
            int read;

            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }

        } catch (IOException e) {

            // A partial file is deleted only if the output stream had been opened. The early
            // return skips all MediaStore work, while finally still closes both streams.
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            if (fileOutputStream != null) {
                new File(folderPath + fileName + ".mp3").delete();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();
            return;

        } finally {

            if (inputStream != null) {
                try { inputStream.close(); }
                catch (IOException ignored) { }
            }

            if (fileOutputStream != null) {
                try { fileOutputStream.close(); }
                catch (IOException ignored) { }
            }
        }

        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + folderPath + fileName + ".mp3")
        ));

        File newSoundFile = new File(folderPath + fileName + ".mp3");

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
        contentValues.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        contentValues.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_folder));
        contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        contentValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
        contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

        // getContentUriForPath picks the MediaStore audio table for the file's storage volume.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());

        // Any existing row with the same DATA path is deleted first, so saving the same track
        // again leaves one row rather than two.
        getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{newSoundFile.getAbsolutePath()}
        );

        // insert can return null; that value is passed on to RingtoneManager unchanged.
        Uri newUri = getContentResolver().insert(uri, contentValues);

        // The system requires permission to modify system settings for this call; without it the
        // call throws.
        RingtoneManager.setActualDefaultRingtoneUri(
                getApplicationContext(),
                RingtoneManager.TYPE_RINGTONE,
                newUri
        );

        Toast.makeText(getApplicationContext(), getString(R.string.ringtone_saved), Toast.LENGTH_SHORT).show();
    }

    /**
     * Identical to saveRingtone except for the flags and TYPE_NOTIFICATION. It writes into the
     * same ringtone folder, so saving a name already saved as a ringtone overwrites that file and
     * replaces its MediaStore row with one carrying only the notification flag.
     */
    public void saveNotificationSound(String fileName, String assetPath) {

        AssetManager assetManager = getApplicationContext().getAssets();

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.app_folder)
                + "/" + "ringtone" + "/";

        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {

            inputStream = assetManager.open(assetPath);
            fileOutputStream = new FileOutputStream(folderPath + fileName + ".mp3");

            byte[] buffer = new byte[1024];
            int read;

            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }

        } catch (IOException e) {

            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            if (fileOutputStream != null) {
                new File(folderPath + fileName + ".mp3").delete();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();
            return;

        } finally {

            if (inputStream != null) {
                try { inputStream.close(); }
                catch (IOException ignored) { }
            }

            if (fileOutputStream != null) {
                try { fileOutputStream.close(); }
                catch (IOException ignored) { }
            }
        }

        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + folderPath + fileName + ".mp3")
        ));

        File newSoundFile = new File(folderPath + fileName + ".mp3");

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
        contentValues.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        contentValues.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_folder));
        contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        contentValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
        contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());

        getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{newSoundFile.getAbsolutePath()}
        );

        Uri newUri = getContentResolver().insert(uri, contentValues);

        RingtoneManager.setActualDefaultRingtoneUri(
                getApplicationContext(),
                RingtoneManager.TYPE_NOTIFICATION,
                newUri
        );

        Toast.makeText(getApplicationContext(), getString(R.string.notification_saved), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same steps as saveRingtone with IS_ALARM and TYPE_ALARM; it shares the ringtone folder and
     * the delete-then-insert behavior.
     */
    public void saveAlarm(String fileName, String assetPath) {

        AssetManager assetManager = getApplicationContext().getAssets();

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.app_folder)
                + "/" + "ringtone" + "/";

        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {

            inputStream = assetManager.open(assetPath);
            fileOutputStream = new FileOutputStream(folderPath + fileName + ".mp3");

            byte[] buffer = new byte[1024];
            int read;

            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }

        } catch (IOException e) {

            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            if (fileOutputStream != null) {
                new File(folderPath + fileName + ".mp3").delete();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();
            return;

        } finally {

            if (inputStream != null) {
                try { inputStream.close(); }
                catch (IOException ignored) { }
            }

            if (fileOutputStream != null) {
                try { fileOutputStream.close(); }
                catch (IOException ignored) { }
            }
        }

        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + folderPath + fileName + ".mp3")
        ));

        File newSoundFile = new File(folderPath + fileName + ".mp3");

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
        contentValues.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        contentValues.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_folder));
        contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        contentValues.put(MediaStore.Audio.Media.IS_ALARM, true);
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
        contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());

        getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{newSoundFile.getAbsolutePath()}
        );

        Uri newUri = getContentResolver().insert(uri, contentValues);

        RingtoneManager.setActualDefaultRingtoneUri(
                getApplicationContext(),
                RingtoneManager.TYPE_ALARM,
                newUri
        );

        Toast.makeText(getApplicationContext(), getString(R.string.alarm_saved), Toast.LENGTH_SHORT).show();
    }

    /* ================= DOWNLOADS ================= */

    public void downloadIfMissing(String fileName, String assetPath) {

        // Uses the same Download folder and name pattern that copyToDownloads writes, so an
        // earlier download is detected and not copied again.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.app_folder)
                + "/Download/";

        File file = new File(path + fileName + ".mp3");

        if (file.exists()) {
            downloadButton.setImageResource(R.drawable.ic_media_download_disable);
            Toast.makeText(getApplicationContext(),
                    getString(R.string.already_downloaded),
                    Toast.LENGTH_SHORT).show();
        } else {
            copyToDownloads(fileName, assetPath);
        }
    }

    /**
     * Only the icon changes here: the disabled icon when <app_folder>/Download/<fileName>.mp3
     * exists, the normal one otherwise.
     */
    public void updateDownloadIcon(String fileName) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.app_folder)
                + "/Download/";

        File file = new File(path + fileName + ".mp3");

        if (file.exists()) {
            downloadButton.setImageResource(R.drawable.ic_media_download_disable);
        } else {
            downloadButton.setImageResource(R.drawable.ic_download);
        }
    }

    /**
     * Copies the asset synchronously on the calling thread, which is the main thread when reached
     * from the download button.
     */
    public void copyToDownloads(String fileName, String assetPath) {

        Toast.makeText(getApplicationContext(), getString(R.string.downloading) + " " + fileName, Toast.LENGTH_SHORT).show();

        AssetManager assetManager = getApplicationContext().getAssets();

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.app_folder)
                + "/Download" + "/";

        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        InputStream input = null;
        FileOutputStream output = null;

        try {

            input = assetManager.open(assetPath);
            output = new FileOutputStream(folderPath + fileName + ".mp3");

            byte[] buffer = new byte[1024];
            int length;

            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }

        } catch (IOException e) {

            // This catch does not return, so the finally block still runs after a failure.
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            if (output != null) {
                new File(folderPath + fileName + ".mp3").delete();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();

        } finally {

            if (input != null) {
                try { input.close(); }
                catch (IOException ignored) { }
            }

            if (output != null) {
                try {
                    output.close();

                    // AssetCopyCallback is posted 7 s later whenever the output stream was opened
                    // and closed without error, including after a failed copy whose partial file
                    // was deleted.
                    new Handler().postDelayed(new AssetCopyCallback(this), 7000);

                } catch (IOException ignored) { }
            }
        }
    }

    /* ================= ADS ================= */

    public final void loadAds() {

        // The network name is compared without regard to case; a value that matches none of the
        // three leaves every ad field null, and any exception from setup is swallowed so onCreate
        // continues.
        if (AdConfig.network.equalsIgnoreCase(AdNetwork.ADMOB)) {

            try {
                initAdMob(AdConfig.admobBannerId, AdConfig.admobInterstitialId);

            } catch (Exception ignored) {
            }

        } else if (AdConfig.network.equalsIgnoreCase(AdNetwork.FACEBOOK)) {

            try {
                initFacebookAds(AdConfig.facebookBannerId, AdConfig.facebookInterstitialId);

            } catch (Exception ignored) {
            }

        } else if (AdConfig.network.equalsIgnoreCase(AdNetwork.UNITY)) {

            try {
                initUnityAds(
                        AdConfig.unityGameId,
                        AdConfig.unityBannerId,
                        AdConfig.unityInterstitialId
                );

            } catch (Exception ignored) {
            }
        }
    }

    public final void initAdMob(String adMobBannerId, String adMobInterstitialId) {

        // The banner is built on the application context and added to bannerContainer before
        // loading. The interstitial starts loading at once, so showAd can later find it ready
        // through isLoaded.
        MobileAds.initialize(this);

        bannerContainer = findViewById(R.id.bannerContainer);

        adMobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adMobBanner.setAdUnitId(adMobBannerId);
        bannerContainer.addView(adMobBanner);

        adMobBanner.loadAd(new AdRequest.Builder().build());

        adMobBanner.setAdListener(new AdMobBannerListener(this));

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(adMobInterstitialId);

        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));
    }

    public final void initFacebookAds(String facebookPlacementId, String facebookInterstitialId) {

        // Same shape as initAdMob: the banner is added to the container and loaded, and the
        // interstitial is created with its listener before loadAd.
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.bannerContainer);

        facebookBanner = new AdView(this, facebookPlacementId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookBanner);

        facebookBanner.loadAd();

        facebookBanner.setAdListener(new BannerAdListener(this));

        facebookInterstitial = new InterstitialAd(this, facebookInterstitialId);
        facebookInterstitial.setAdListener(new InterstitialAdListener(this));

        facebookInterstitial.loadAd();
    }

    public final void initUnityAds(String unityGameId, String unityPlacement, String unityInterstitial) {

        // AdConfig.testMode is passed to the Unity initializer; the listener is given the
        // interstitial placement id, and then the banner is loaded.
        UnityAds.initialize(this, unityGameId, AdConfig.testMode);

        UnityAds.setListener(new UnityAdsListener(this, unityInterstitial));

        loadUnityBanner(unityPlacement);
    }

    public final void loadUnityBanner(String unityPlacement) {

        bannerContainer = findViewById(R.id.bannerContainer);

        // The listener is set before loading; destroy clears any existing Unity banner so a second
        // call does not stack banners.
        UnityBanners.setBannerListener(new UnityBannerListener(this, unityPlacement));

        UnityBanners.destroy();
        UnityBanners.loadBanner(this, unityPlacement);
    }

    public void showAd() {

        // Only the network named in AdConfig is used, and an interstitial is shown only when it is
        // already loaded or ready; otherwise nothing happens. If setup failed, the null checks
        // make this a no-op.
        if (AdConfig.network.equalsIgnoreCase(AdNetwork.ADMOB)) {

            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }

        } else if (AdConfig.network.equalsIgnoreCase(AdNetwork.FACEBOOK)) {

            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            }

        } else if (AdConfig.network.equalsIgnoreCase(AdNetwork.UNITY)) {

            try {

                if (UnityAds.isReady(AdConfig.unityInterstitialId)) {
                    UnityAds.show(this, AdConfig.unityInterstitialId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAdIfEnabled() {

        // Both interstitialEnabled and a Facebook or Unity network are needed, so with AdMob this
        // path never shows an ad; only direct showAd calls do.
        if (AdConfig.interstitialEnabled) {

            if (AdConfig.network.equalsIgnoreCase(AdNetwork.FACEBOOK) ||
                    AdConfig.network.equalsIgnoreCase(AdNetwork.UNITY)) {

                showAd();
            }
        }
    }

    /* ================= UTILS ================= */

    public final void sendAction(String action, String extra) {
        // The extra is stored under "payload", and LocalBroadcastManager delivers the intent only
        // to receivers in this process.
        Intent intent = new Intent(action);
        intent.putExtra("payload", extra);
        broadcastHelper.sendBroadcast(intent);
    }

    @SuppressLint("DefaultLocale")
    public String formatTime(int t) {

        // t is in seconds. For example, 3725 gives 1 h 2 min 5 s and "01:02:05", while 125 gives
        // "02:05" because the hour part is dropped when it is zero.
        hours = t / 3600;
        minutes = (t % 3600) / 60;
        seconds = t % 60;

        if (hours == 0) {
            return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        } else {
            return String.format("%02d", hours) + ":" +
                   String.format("%02d", minutes) + ":" +
                   String.format("%02d", seconds);
        }
    }
}

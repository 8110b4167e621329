/*
 * Shows a one-column list built from two string-array resources, marks each row as a favorite when
 * the favorites store holds a matching key, and lets a row's options dialog copy a bundled asset
 * into a folder on external storage, optionally registering it with the media store as the default
 * ringtone, alarm or notification sound. The activity owns the list, the favorites repository and
 * the ad views. The inner adapter holds the same arrays and repository and calls back into the
 * activity for strings, toasts, broadcasts and the content resolver. onCreate builds the list;
 * onResume rebuilds the repository and adapter and then loads ads for whichever network AdConfig
 * names.
 */
package com.weldatra.adiiya.quran;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import common.AdConfig;
import common.AdMobBannerListener;
import common.AdMobInterstitialListener;
import common.AlarmOptionListener;
import common.ViewAnimationRunnable;
import common.BackClickListener;
import common.CopyOptionListener;
import common.DelayedRunnable;
import common.FacebookBannerListener;
import common.FacebookInterstitialListener;
import common.FavoriteItem;
import common.FavoritesRepository;
import common.ItemActionListener;
import common.ItemClickListener;
import common.MoreClickListener;
import common.NotificationOptionListener;
import common.RingtoneOptionListener;
import common.UnityAdsListener;
import common.UnityBannerListener;

import holders.ItemViewHolder;

import androidx.core.content.PermissionChecker;

import androidx.core.app.ActivityCompat;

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
import java.util.List;

public class MenuList extends BaseActivity  {


    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public MenuList.MenuAdapter menuAdapter;
    public ArrayList<FavoriteItem> items = new ArrayList<>();
    public FavoritesRepository repository;

     /**
      * Filled once in onCreate and reused by onResume when it rebuilds the adapter.
      */
     public String[] titles;

    public String[] subtitles;

    public ImageView backButton;


    /**
     * The interstitial fields stay null until their network's loader runs; showAd checks for null
     * before using them.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public com.google.android.gms.ads.AdView admobBanner;

    public RelativeLayout adContainer;

    /**
     * The banner fields are kept so the next load can destroy the previous banner before replacing
     * it.
     */
    public AdView facebookBanner;

    public InterstitialAd facebookInterstitial;

    /**
     * Shrinks the view to 90% on both axes at once, then posts a ViewAnimationRunnable 70 ms later
     * on a Handler bound to the calling thread's looper.
     */
    public void ViewAnimation(final View v) {
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);

        new Handler().postDelayed(new ViewAnimationRunnable(this, v), 70);
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed, so the interstitial is requested while this activity is
        // still in the foreground.
        showAdOnExit();
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_list);


        backButton = findViewById(R.id.second_back_icon);
        backButton.setOnClickListener(new BackClickListener(this));

        // Created before the adapter, because the adapter reads favorites through it on every
        // bind.
        repository = new FavoritesRepository(this);

        // Starting snapshot of saved favorites; the adapter replaces its own copy on each
        // isItemAdded call.
        items = repository.getAll();


        // Code For initailizing the views and buttons
        recyclerView = findViewById(R.id.MenuRecyclerView);
        // A span count of 1 lays the rows out as a single vertical column.
        layoutManager = new GridLayoutManager(this, 1);
        // Tells the RecyclerView that item changes won't change its own size, which lets it skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // Retrieve data from resources using getResources
        Resources resources = getApplicationContext().getResources();

        // titles and subtitles are paired by index, but the row count comes from titles alone.
        titles = resources.getStringArray(R.array.surahTitle);
        subtitles = resources.getStringArray(R.array.surahDesc);


        // The adapter gets the application context, which it uses for opening assets; dialogs and
        // permission checks use MenuList.this instead.
        menuAdapter = new MenuAdapter(getApplicationContext(),titles , subtitles, repository, items);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first requested permission decides the toast, and it is rechecked with
        // checkSelfPermission rather than read from grantResults. An empty permissions array, as
        // Android reports for an interrupted request, takes the denied branch. requestCode is not
        // checked, so every request from this activity ends here.
        if (permissions.length > 0 && PermissionChecker.checkSelfPermission(this, permissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Binds one row per title, works out each row's favorite state, and holds the file actions
     * that the row menu triggers. It is an inner class so it can call MenuList's getString,
     * sendBroadcast, getContentResolver and dialog APIs directly.
     */
    public class MenuAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public FavoritesRepository repository;
        public final String[] titles;
        public final String[] subtitles;
        /**
         * Refreshed from the repository on every isItemAdded call, so the list passed to the
         * constructor is only the starting value.
         */
        public ArrayList<FavoriteItem> items;

        /**
         * optionsDialog and the four option layouts are reassigned on each showOptionsDialog call,
         * so they refer to the most recent dialog.
         */
        public AlertDialog optionsDialog;

        public LinearLayout ringtoneOption;
        public LinearLayout alarmOption;
        public LinearLayout notificationOption;
        public LinearLayout copyOption;
        /**
         * Holds the application context passed in by the activity; in this class it is used only
         * for getAssets.
         */
        public Context context;


        public MenuAdapter(@NonNull Context context, String[] titles, String[] subtitles, FavoritesRepository repository, ArrayList<FavoriteItem> items) {
            this.context = context;
            this.titles = titles;
            this.subtitles = subtitles;
            this.repository = repository;
            this.items = items;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {


            // The modulo keeps the index inside each array, so a shorter subtitles array repeats
            // from its start. For example, with 114 titles and 110 subtitles, position 112 uses
            // subtitle index 2.
            String title = titles[position % titles.length];
            String subtitle = subtitles[position % subtitles.length];

            holder.title.setText(title);
            // Rows are numbered from 1, so position 0 shows " - 1".
            holder.number.setText(" - " + (position + 1));
            holder.item.setOnClickListener(new ItemClickListener(this, title, subtitle, position));

            // isItemAdded reloads every favorite from the repository, so each bind does a full
            // read of the store plus a linear scan.
            if (isItemAdded(title, subtitle, position)) {
                holder.favoriteIcon.setImageResource(R.drawable.ic_heart_on);
            } else {
                holder.favoriteIcon.setImageResource(R.drawable.ic_heart_off);
            }

            // Unlike the row and more-button listeners, the favorite listener is also given the
            // holder.
            holder.favoriteIcon.setOnClickListener(new ItemActionListener(this, title, subtitle, position, holder));
            holder.moreButton.setOnClickListener(new MoreClickListener(this, title, subtitle));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflation is delegated to the ItemViewHolder constructor, which takes the inflater
            // and the parent.
            return
                    new ItemViewHolder(LayoutInflater.from(parent.getContext()), parent);

        }


        @Override
        public int getItemCount() {
            // Row count follows titles only; subtitles may have a different length because binding
            // wraps its index.
            return this.titles.length;
        }

         /**
          * A row counts as a favorite when any stored item's key equals title, subtitle and
          * position joined with no separator. For example, title "A", subtitle "B" and position 3
          * give the key "AB3". A null list from the repository yields false, and the loop does not
          * stop at the first match.
          */
         public final boolean isItemAdded(String title, String subtitle, int position) {

            // Replaces the adapter's list with a fresh read, so changes saved since the adapter
            // was built are seen.
            this.items = this.repository.getAll();

            boolean isItem = false;

            if (this.items != null) {

                for (int i = 0; i < this.items.size(); i++) {
                    if (this.items.get(i).getKey().equals(title + subtitle + position)) {
                        isItem = true;
                    }
                }
            }

            return isItem;

        }

        /**
         * Copies the asset to <external storage>/<app_folder>/ringtone/<surah>.mp3, replacing any
         * file already there. It then asks the media scanner to index the file, replaces any
         * media-store row with the same path by a new one flagged as a ringtone, and makes that
         * row the default ringtone. If the copy fails, the partial file is removed, a toast is
         * shown and nothing is registered.
         */
        public void setAsRingtone(String surah, String assetFileName) {

            AssetManager assetManager = this.context.getAssets();


            // Get the path to the ringtone folder on external storage
            String externalFilesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_folder) + "/" + "ringtone/";
            File externalDir = new File(externalFilesDir);
            // mkdirs also creates missing parent folders; if it cannot, opening the output stream
            // below throws and takes the failure path.
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }



            // Declared outside the try so the finally block can close whichever streams were
            // actually opened.
            InputStream in = null;
            FileOutputStream out = null;

            try {
                // Open the asset file using AssetManager
                in = assetManager.open(assetFileName);

                // Create the output file in the ringtone folder
                out = new FileOutputStream(externalFilesDir + surah + ".mp3");

                // Copy the file contents
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at the end of the asset, and each pass writes only the bytes
                // just read, so a short final chunk is copied exactly.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException exception) {
                Log.e("tag", "Failed to copy asset file: " + surah, exception);
                // out is non-null only once the output file has been opened, so the delete removes
                // a partly written copy and skips paths this call never created.
                if (out != null) {
                    new File(externalFilesDir + surah + ".mp3").delete();
                }
                Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();
                // Returning here skips registration, but the finally block still runs and closes
                // the streams.
                return;
            } finally {
                // Close resources
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + externalFilesDir + surah + ".mp3")));

            File file = new File(externalFilesDir + surah + ".mp3");


            ContentValues values = new ContentValues();

            // SIZE is read after the finally block has closed the output, so it reflects the
            // finished copy.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_folder));
            // Exactly one of the four type flags is true, which tells the media store which kind
            // of sound list this row belongs to.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

            // getContentUriForPath picks the internal or the external audio table based on the
            // path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Deleting rows that have the same DATA path first means repeated saves of one file
            // don't leave duplicate entries; insert then returns the URI of the new row.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);

            // Writing the system default sound requires the app to hold the WRITE_SETTINGS grant.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);


            Toast.makeText(getApplicationContext(), getString(R.string.ringtone_saved), Toast.LENGTH_SHORT).show();

        }

        /**
         * Takes the same copy, scan and media-store steps as setAsRingtone and writes to the same
         * file name, but flags the row as an alarm and sets it as the default alarm sound. Saving
         * one surah as a ringtone and then as an alarm rewrites the same file and replaces the
         * earlier media-store row, because the delete matches on path.
         */
        public void setAsAlarm(String surah, String assetFileName) {

            AssetManager assetManager = this.context.getAssets();


            // Get the path to the ringtone folder on external storage
            String externalFilesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_folder) + "/" + "ringtone/";
            File externalDir = new File(externalFilesDir);
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }



            InputStream in = null;
            FileOutputStream out = null;

            try {
                // Open the asset file using AssetManager
                in = assetManager.open(assetFileName);

                // Create the output file in the ringtone folder
                out = new FileOutputStream(externalFilesDir + surah + ".mp3");

                // Copy the file contents
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException exception) {
                Log.e("tag", "Failed to copy asset file: " + surah, exception);
                if (out != null) {
                    new File(externalFilesDir + surah + ".mp3").delete();
                }
                Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();
                return;
            } finally {
                // Close resources
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + externalFilesDir + surah + ".mp3")));

            File file = new File(externalFilesDir + surah + ".mp3");


            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_folder));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            // IS_ALARM is the only type flag set here, which matches TYPE_ALARM below.
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);

            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);


            Toast.makeText(getApplicationContext(), getString(R.string.alarm_saved), Toast.LENGTH_SHORT).show();

        }

        /**
         * Follows setAsRingtone step for step; only the type flag, the RingtoneManager type and
         * the success message differ.
         */
        public void setAsNotification(String surah, String assetFileName) {

            AssetManager assetManager = this.context.getAssets();


            // Get the path to the ringtone folder on external storage
            String externalFilesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_folder) + "/" + "ringtone/";
            File externalDir = new File(externalFilesDir);
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }



            InputStream in = null;
            FileOutputStream out = null;

            try {
                // Open the asset file using AssetManager
                in = assetManager.open(assetFileName);

                // Create the output file in the ringtone folder
                out = new FileOutputStream(externalFilesDir + surah + ".mp3");

                // Copy the file contents
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException exception) {
                Log.e("tag", "Failed to copy asset file: " + surah, exception);
                if (out != null) {
                    new File(externalFilesDir + surah + ".mp3").delete();
                }
                Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();
                return;
            } finally {
                // Close resources
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + externalFilesDir + surah + ".mp3")));

            File file = new File(externalFilesDir + surah + ".mp3");


            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_folder));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);

            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);


            Toast.makeText(getApplicationContext(), getString(R.string.notification_saved), Toast.LENGTH_SHORT).show();

        }

        /**
         * Copies the asset to the shared ringtone folder without touching the media store. Unlike
         * the setAs methods, the catch does not return, so the finally block decides what follows.
         * After closing the output, it checks that the file exists and, if it does, posts a
         * DelayedRunnable 7 seconds later.
         */
        public void copyAssetFile(String surah, String assetFileName) {
            // The downloading toast is queued before the copy starts; the copy itself runs on the
            // calling thread.
            Toast.makeText(getApplicationContext(), getString(R.string.downloading), Toast.LENGTH_SHORT).show();

            AssetManager assetManager = this.context.getAssets();


            // Get the path to the ringtone folder on external storage
            String externalFilesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_folder) + "/" + "ringtone/";
            File externalDir = new File(externalFilesDir);
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }



            InputStream in = null;
            FileOutputStream out = null;

            try {
                // Open the asset file using AssetManager
                in = assetManager.open(assetFileName);

                // Create the output file in the ringtone folder
                out = new FileOutputStream(externalFilesDir + surah + ".mp3");

                // Copy the file contents
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException exception) {
                Log.e("tag", "Failed to copy asset file: " + surah, exception);
                if (out != null) {
                    new File(externalFilesDir + surah + ".mp3").delete();
                }
                Toast.makeText(getApplicationContext(), getString(R.string.copy_failed), Toast.LENGTH_SHORT).show();
            } finally {
                // Close resources
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                        // Reached only when the output was opened and closed without error. A
                        // failed copy has already deleted its partial file, so the check fails and
                        // nothing is posted.
                        if (new File(externalFilesDir + surah + ".mp3").exists()) {
                            // The delay is 7000 ms, on a Handler for the calling thread's looper.
                            new Handler().postDelayed(new DelayedRunnable(this), 7000);
                        }
                    } catch (IOException exception) {
                        // NOOP
                    }
                }
            }

        }

        /**
         * Builds the same path the copy methods write to and copies only when no file is there
         * yet. A file left by setAsRingtone, setAsAlarm or setAsNotification also counts as
         * already downloaded.
         */
        public void prepareRingtone(String surah, String assetFileName) {

            String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + getString(R.string.app_folder) + "/ringtone/" + surah + ".mp3";
            File file = new File(fullPath);

            if (file.exists()) {

                Toast.makeText(getApplicationContext(), getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();

            } else {
                copyAssetFile(surah, assetFileName);
            }


        }

        /**
         * Inflates the four-option layout into a new dialog on each call. Each option is bound to
         * a listener that receives this adapter plus the row's title and subtitle.
         */
        public void showOptionsDialog(String title, String subtitle) {

            // MenuList.this is needed because an AlertDialog must be built from an activity
            // context; the adapter's context field holds the application context.
            AlertDialog.Builder builder = new AlertDialog.Builder(MenuList.this);

            LayoutInflater layoutInflater = MenuList.this.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.ringtone_download_menu, null);
            builder.setView(view).setCancelable(true);
            optionsDialog = builder.create();
            optionsDialog.show();

            // The dialog's window is set up by show(), so the transparent background is applied
            // afterwards; this lets the layout's own background replace the default dialog frame.
            optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ringtoneOption = view.findViewById(R.id.RingtoneOption);
            alarmOption = view.findViewById(R.id.AlarmOption);
            notificationOption = view.findViewById(R.id.NotificationOption);
            copyOption = view.findViewById(R.id.CopyOption);

            ringtoneOption.setOnClickListener(new RingtoneOptionListener(this, title, subtitle));
            alarmOption.setOnClickListener(new AlarmOptionListener(this, title, subtitle));
            notificationOption.setOnClickListener(new NotificationOptionListener(this, title, subtitle));
            copyOption.setOnClickListener(new CopyOptionListener(this, title, subtitle));

        }

        /**
         * Returns true when read and write external storage are both already granted. Otherwise it
         * requests only the missing ones with request code 1 and returns false at once. The answer
         * arrives later in onRequestPermissionsResult, and nothing here reruns the action once the
         * grant arrives.
         */
        public final boolean checkStoragePermission() {

            int result1 = PermissionChecker.checkSelfPermission(MenuList.this, Manifest.permission.READ_EXTERNAL_STORAGE);

            int result2 = PermissionChecker.checkSelfPermission(MenuList.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded
                    = new ArrayList<>();

            if (result1 != PackageManager.PERMISSION_GRANTED) {

                listPermissionsNeeded.add(
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (result2 != PackageManager.PERMISSION_GRANTED) {

                listPermissionsNeeded
                        .add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {

                // toArray(new String[0]) sizes the array to the list, which holds one or two
                // entries here.
                ActivityCompat.requestPermissions(MenuList.this, listPermissionsNeeded
                                .toArray(new String[0]),
                        1);

                return false;

            }

            return true;
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Builds a new repository and adapter on every resume, so favorites changed elsewhere are
        // shown. Because onResume also follows onCreate, the first launch builds the adapter
        // twice.
        repository = new FavoritesRepository(this);
        items = this.repository.getAll();

        menuAdapter = new MenuAdapter(this.getApplicationContext(), titles, subtitles, this.repository, this.items);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();


        // Ads are loaded on every resume; each loader clears the ad container first so banners
        // don't pile up.
        initAds();

    }

    /**
     * Picks one network by comparing AdConfig.network case-insensitively with the three known
     * names; any other value loads no ads. Exceptions from a loader are caught and dropped, so a
     * failed load leaves the screen without ads but does not interrupt onResume.
     */
    public final void initAds() {
        if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.ADMOB)) {
            try {
                loadAdMobAds(AdConfig.admobBannerId, AdConfig.admobInterstitialId);
            } catch (Exception ex) {

            }
        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK)) {


            try {
                loadFacebookAds(AdConfig.facebookBannerId, AdConfig.facebookInterstitialId);
            } catch (Exception ex) {

            }

        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.UNITY)) {

            try {
                loadUnityAds(AdConfig.unityGameId, AdConfig.unityBannerId, AdConfig.unityInterstitialId);

            } catch (Exception ex) {

            }


        }
    }


    /**
     * Shows an interstitial for the configured network only when one is already loaded or ready,
     * and does nothing otherwise. Only the Unity branch is wrapped in a try, which prints the
     * stack trace.
     */
    public void showAd() {
        if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.ADMOB)) {
            if (admobInterstitial != null && admobInterstitial.isLoaded())
                admobInterstitial.show();
        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK)) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                facebookInterstitial.show();
        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.UNITY)) {
            try {
                if (UnityAds.isReady(AdConfig.unityInterstitialId))
                    UnityAds.show(this, AdConfig.unityInterstitialId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires AdConfig.interstitialEnabled, and then shows an interstitial only for the Facebook
     * and Unity networks; with AdMob selected, the back key shows none.
     */
    public  void showAdOnExit() {
        if (AdConfig.interstitialEnabled) {
            if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK) || AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.UNITY)) {
                showAd();
            }

        }
    }


    /**
     * Initializes the Audience Network, replaces the old banner in the container with a new
     * 50-dp-high one and starts loading it, then creates and loads a new interstitial.
     */
    public final void loadFacebookAds(String facebookBannerId, String facebookinterAdId) {
        AudienceNetworkAds.initialize(this);


        adContainer = findViewById(R.id.AdContainer);
        // Clearing the container before adding keeps a single banner across repeated onResume
        // calls; destroy releases the previous banner object.
        adContainer.removeAllViews();
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        facebookBanner = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBanner);
        facebookBanner.loadAd();
        facebookBanner.setAdListener(new FacebookBannerListener(this));


        facebookInterstitial = new InterstitialAd(this, facebookinterAdId);
        facebookInterstitial.setAdListener(new FacebookInterstitialListener(this));

        facebookInterstitial.loadAd();

    }

    /**
     * Follows the same pattern for AdMob: initialize, replace the banner in the container with a
     * standard BANNER-size view, load it, then build and load a new interstitial.
     */
    public final void loadAdMobAds(String admobBannerId, String admobInterstitialId) {

        MobileAds.initialize(this);

        adContainer = findViewById(R.id.AdContainer);
        adContainer.removeAllViews();
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        // The ad size and unit id must be set before loadAd. The banner view is built with the
        // application context, while the interstitial is built with the activity.
        admobBanner = new com.google.android.gms.ads.AdView(this.getApplicationContext());
        admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        admobBanner.setAdUnitId(admobBannerId);
        adContainer.addView(admobBanner);

        admobBanner.loadAd(new AdRequest.Builder().build());
        admobBanner.setAdListener(new AdMobBannerListener(this));



        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(admobInterstitialId);


        admobInterstitial.loadAd(new AdRequest.Builder().build());

        admobInterstitial.setAdListener(new AdMobInterstitialListener(this));

    }


    /**
     * Clears the container, registers a listener for this banner id, destroys any existing Unity
     * banner and requests a new one. Nothing in this method adds a view to the container itself.
     */
    public final void loadUnityBanner(String unityBannerId) {
        adContainer = findViewById(R.id.AdContainer);
        adContainer.removeAllViews();

        UnityBanners.setBannerListener(new UnityBannerListener(this, unityBannerId));

        UnityBanners.destroy();

        UnityBanners.loadBanner(this, unityBannerId);
    }

    /**
     * Initializes Unity Ads with the game id and the test-mode flag from AdConfig, registers the
     * listener for the interstitial id, and then loads the banner. showAd later checks
     * UnityAds.isReady for that same interstitial id.
     */
    public final void loadUnityAds(String unityGameId, String unityBannerId, String unityinterAdId) {

        UnityAds.initialize(this, unityGameId, AdConfig.testMode);
        UnityAds.setListener(new UnityAdsListener(this, unityinterAdId));


        loadUnityBanner(unityBannerId);

    }


}

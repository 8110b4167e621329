/*
 * Runs the home screen. It binds the menu views to click listeners, and each listener gets this
 * activity so it can call the public helpers here: store, website and share intents, the exit and
 * rate dialogs, and the storage-permission check. Ads come from one network, chosen by
 * AdConfig.network: initAds loads a banner into the container view and an interstitial, and stores
 * them in fields so a later reload can destroy the old banner and showInterstitial can check
 * readiness. Each resume refreshes ad-consent information, and a storage grant under request code
 * 1 opens MenuList.
 */
package com.weldatra.adiiya.quran;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import common.AdConfig;
import common.HomeFacebookInterstitialListener;
import common.ConsentListener;
import common.ExitDialogNoListener;
import common.ExitDialogYesListener;
import common.ExitDialogRateListener;
import common.ViewAnimationRunnable;
import common.QuranButtonListener;
import common.SettingsButtonListener;
import common.ExitButtonListener;
import common.RateButtonListener;
import common.FavoritesButtonListener;
import common.ShareButtonListener;
import common.HomeAdMobBannerListener;
import common.HomeAdMobInterstitialListener;
import common.HomeFacebookBannerListener;
import common.RateDialogLaterListener;
import common.HomeUnityAdsListener;
import common.HomeUnityBannerListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

public class Home extends BaseActivity {

    public RelativeLayout
            quranLayout,
            settingsLayout,
            exitLayout,
            favoritesLayout;

    /**
     * Holds whichever dialog was shown last, exit or rate; each show call overwrites it, so only
     * the newest dialog is reachable here.
     */
    public AlertDialog dialog;

    /**
     * Null until loadAdMobAds runs; showInterstitial checks for null before using the
     * interstitial.
     */
    public com.google.android.gms.ads.AdView adMobBanner;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Null until loadFacebookAds runs; a reload destroys the old banner through this field before
     * replacing it.
     */
    public AdView facebookBanner;
    public InterstitialAd facebookInterstitial;

    /**
     * Looked up again by every loader, so it is set only after some network's ads have been
     * loaded.
     */
    public RelativeLayout bannerContainer;

    public ImageView
            rateImage,
            shareImage;

    /**
     * Binds views and listeners only; no ads are loaded here, since initAds is a separate step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        quranLayout = findViewById(R.id.relative_quran);
        settingsLayout = findViewById(R.id.relative_exit);
        shareImage = findViewById(R.id.image_share);
        exitLayout = findViewById(R.id.relative_about);
        rateImage = findViewById(R.id.image_rate);
        favoritesLayout = findViewById(R.id.relative_fav);

        quranLayout.setOnClickListener(new QuranButtonListener(Home.this));

        settingsLayout.setOnClickListener(new SettingsButtonListener(Home.this));

        exitLayout.setOnClickListener(new ExitButtonListener(Home.this));

        rateImage.setOnClickListener(new RateButtonListener(Home.this));

        favoritesLayout.setOnClickListener(new FavoritesButtonListener(Home.this));

        shareImage.setOnClickListener(new ShareButtonListener(Home.this));
        
    }

    /**
     * Returns true only when both read and write storage permissions are already granted.
     * Otherwise it requests just the missing ones under request code 1 and returns false, and the
     * answer arrives later in onRequestPermissionsResult. Example: read granted and write denied
     * gives a one-element request and false.
     */
    public final boolean hasStoragePermissions () {

        int readPerm = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePerm = PermissionChecker.checkSelfPermission(this, Manifest.permission .WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();

        if (readPerm != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (writePerm != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Checks the current state of only the first permission in the answered array, not
     * grantResults. If it is granted and the request code is 1, MenuList opens before the toast.
     * An empty array, as the system gives when a request is cancelled, falls to the denied toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissions.length > 0 && PermissionChecker.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Trigger the event on permission granted
            if (requestCode == 1) {

                Intent toList = new Intent(getApplicationContext(), MenuList.class);
                startActivity(toList);

            }
            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "Opps..Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the store URI by joining two string resources. It starts the intent only when some
     * activity resolves it, which avoids ActivityNotFoundException; otherwise it shows a toast.
     */
    public final void openPlayStore() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplay_store_link) + getString(R.string.quran_package)));
        if (canHandleIntent(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_application_available_to_this_intent), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Unlike openPlayStore, this method tries the first store URI directly and, on
     * ActivityNotFoundException, starts a second URI built from another resource plus this app's
     * package name.
     */
    public void openAppPage(){
        try{
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.googleplay_store_search) + getPackageName()));
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.googleplay_store_url) + getPackageName())));
        }
    }

    public void openWebsite() {

        // Resolved through canHandleIntent first, so a device with no browser gets a toast instead
        // of an exception.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dev_website)));
        if (canHandleIntent(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_application_available_to_this_intent), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Sends plain text made of the app name, a label, a description and the store URL plus this
     * package name, separated by blank lines.
     */
    public final void shareApp() {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareText = getString(R.string.app_name)  + " : " + getString(R.string.quran)
                + "\n\n" + getString(R.string.share_app_description)  + " : "  + "\n\n" + getString(R.string.googleplay_store_url)
                + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");

        if (canHandleIntent(shareIntent)) {
            startActivity(shareIntent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_application_available_to_this_intent), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Compares the network name without regard to case and takes only the first match. A name that
     * matches none of the three networks loads nothing. Any exception from a loader is swallowed,
     * so a failed ad setup does not stop the screen.
     */
    public final void initAds (){
        if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.ADMOB)) {
            try {
                loadAdMobAds(AdConfig.admobBannerId, AdConfig.admobInterstitialId);

            } catch (Exception e) {
                //empty exception
            }
        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK)) {
            try {
                loadFacebookAds(AdConfig.facebookBannerId, AdConfig.facebookInterstitialId);

            } catch (Exception e) {
                //empty exception
            }
        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.UNITY)){
            try {

                initUnityAds(AdConfig.unityGameId, AdConfig.unityBannerId, AdConfig.unityInterstitialId);

            } catch (Exception e) {
                //empty exception
            }
        }
    }

    /**
     * Safe to call again: it clears the container and destroys the previous banner first, so
     * repeated calls do not stack banners or leave old ones loading.
     */
    public final void loadAdMobAds (String bannerID, String interstitialID){
        MobileAds.initialize(this);

        bannerContainer = findViewById(R.id.container);
        bannerContainer.removeAllViews();
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }

        // The banner is built on the application context, while the interstitial below uses the
        // activity.
        adMobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adMobBanner.setAdUnitId(bannerID);
        bannerContainer.addView(adMobBanner);

        adMobBanner.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd has been called.
        adMobBanner.setAdListener(new HomeAdMobBannerListener(Home.this));

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(interstitialID);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());


        adMobInterstitial.setAdListener(new HomeAdMobInterstitialListener(Home.this));
    }

    /**
     * Follows the same clear-destroy-recreate order as loadAdMobAds. Here the interstitial's
     * listener is set before loadAd.
     */
    public final void loadFacebookAds (String bannerID, String interstitialID){
        AudienceNetworkAds.initialize( this );

        bannerContainer = findViewById(R.id.container);
        bannerContainer.removeAllViews();
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }

        facebookBanner = new AdView( this, bannerID,  AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookBanner);
        facebookBanner.loadAd();

        facebookBanner.setAdListener(new HomeFacebookBannerListener(Home.this));

        facebookInterstitial = new InterstitialAd( this, interstitialID);

        facebookInterstitial.setAdListener(new HomeFacebookInterstitialListener(Home.this));

        facebookInterstitial.loadAd();

    }

    public final void initUnityAds(String gameID, String bannerID, String interstitialID) {

        // The test-mode flag comes from AdConfig. The listener receives the interstitial
        // placement, while the banner placement goes to createUnityBanner.
        UnityAds.initialize (this, gameID, AdConfig.testMode);
        UnityAds.setListener (new HomeUnityAdsListener(this, interstitialID));

        createUnityBanner(bannerID);

    }

    /**
     * Clears the container and registers the listener, then destroys any existing Unity banner
     * before loading one for this placement, so only one is requested at a time.
     */
    public final void createUnityBanner(String placementId) {
        bannerContainer = findViewById(R.id.container);
        bannerContainer.removeAllViews();

        UnityBanners.setBannerListener(new HomeUnityBannerListener(this, placementId));

        UnityBanners.destroy();
        UnityBanners.loadBanner(this, placementId);
    }

    /**
     * Shows the interstitial of the configured network only if it has finished loading. If it has
     * not, nothing happens and no retry is scheduled. Unity errors are printed rather than thrown.
     */
    public void showInterstitial() {
        if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.ADMOB)) {
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();

            }
        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK)) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();

            }
        } else if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.UNITY)){
            try {
                if (UnityAds.isReady(AdConfig.unityInterstitialId)) {
                    UnityAds.show(this, AdConfig.unityInterstitialId);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True when at least one activity matching the default category can handle the intent.
     */
    public boolean canHandleIntent(Intent intent){
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    /**
     * Shrinks the view to 90% at once and posts a ViewAnimationRunnable on the main-thread
     * handler, which runs 40 ms later with this view.
     */
    public void ViewAnimation (View v) {
        v.setScaleX(0.9f);
        v.setScaleY(0.9f);
        new Handler().postDelayed(new ViewAnimationRunnable(Home.this, v), 40);
    }

    /**
     * Does not call super, so the back key never finishes the activity directly; leaving goes
     * through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") final View dView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        // Not cancelable, so only the dialog's own buttons close it.
        mBuilder.setView(dView).setCancelable(false);

        dialog = mBuilder.create();
        dialog.show();

        // Made transparent so only the inflated layout's drawing shows, not the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button yesButton = dView.findViewById(R.id.button_yes);
        yesButton.setOnClickListener(new ExitDialogYesListener(Home.this));

        TextView rateButton = dView.findViewById(R.id.button_rate);

        rateButton.setOnClickListener(new ExitDialogRateListener(Home.this));
    }

    public void showRateDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") final View dView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        mBuilder.setView(dView).setCancelable(false);

        dialog = mBuilder.create();
        dialog.show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button noButton = dView.findViewById(R.id.button_no);
        // The "no" button reuses the exit dialog's no-listener, and "later" has its own listener.
        noButton.setOnClickListener(new ExitDialogNoListener(Home.this));

        TextView laterButton = dView.findViewById(R.id.button_later);
        laterButton.setOnClickListener(new RateDialogLaterListener(Home.this));

    }

    /**
     * Consent is requested before super.onResume on every resume, including the first one after
     * onCreate.
     */
    @Override
    public void onResume() {
        requestConsent();
        super.onResume();
    }

    /**
     * Asks the consent library to refresh the status for the single publisher id in AdConfig;
     * ConsentListener receives the result.
     */
    public final void requestConsent () {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {AdConfig.publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentListener(this));

    }

}

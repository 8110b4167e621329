/*
 * Shows the saved favorites as a one-column list, with an empty view when there are none.
 * FavoritesRepository is the source: onCreate and onResume each load its full list, and the
 * adapter re-reads it on every bind, so removals made through the item listeners appear after the
 * next bind or resume. Ads follow the same single-network pattern as the home screen, and pressing
 * back may show a Facebook or Unity interstitial before the activity closes.
 */
package com.weldatra.adiiya.quran;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import common.FavFacebookBannerListener;
import common.FavFacebookInterstitialListener;
import common.FavUnityAdsListener;
import common.FavUnityBannerListener;
import common.ViewAnimationRunnable;
import common.FavItemClickListener;
import common.FavItemRemoveListener;
import common.FavoriteItem;
import common.AdConfig;
import common.FavBackClickListener;
import common.FavPostLayoutRunnable;
import common.FavAdMobBannerListener;
import common.FavAdMobInterstitialListener;
import common.FavoritesRepository;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;

import viewholder.FavoriteViewHolder;

public class MenuFav extends BaseActivity {

    /**
     * Replaced wholesale by repository results in onCreate and onResume, and by the adapter on
     * each bind.
     */
    public ArrayList<FavoriteItem> favorites = new ArrayList<>();

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public FavoritesAdapter adapter;
    public ImageView backButton;
    public FavoritesRepository repository;

    /**
     * The surah title and description arrays, loaded once in onCreate and passed to every adapter;
     * the bind code shown here does not read them.
     */
    public String[] titles;
    public String[] descriptions;

    public RelativeLayout
        adContainer,
            emptyView;

    public com.google.android.gms.ads.AdView adMobBanner;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public AdView facebookBanner;
    public InterstitialAd facebookInterstitial;

    /**
     * Sets an adapter only when favorites exist; otherwise the empty view is shown. onResume,
     * which runs right after this, sets an adapter in both cases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_fav);

        backButton = findViewById(R.id.button_back);
        emptyView = findViewById(R.id.relative_empty);

        backButton.setOnClickListener(new FavBackClickListener(MenuFav.this));

        recyclerView = findViewById(R.id.view_favorites);
        // A grid with a span count of 1 lays items out like a vertical list.
        layoutManager = new androidx.recyclerview.widget.GridLayoutManager(this, 1);

        // Tells the RecyclerView that changes to its items do not change its own size, so updates
        // skip a full re-measure.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        Resources resources = getApplicationContext().getResources();

        titles = resources.getStringArray(R.array.surahTitle);
        descriptions = resources.getStringArray(R.array.surahDesc);

        repository = new FavoritesRepository(this);
        favorites = repository.getAll();

        if (favorites.size() > 0 ) {

            adapter = new MenuFav.FavoritesAdapter(getApplicationContext(), titles, descriptions, repository, favorites);

            recyclerView.setAdapter(adapter);
            // Runs FavPostLayoutRunnable through the view's message queue, after the adapter has
            // been attached.
            recyclerView.post(new FavPostLayoutRunnable(MenuFav.this));

            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Reloads the ads and rebuilds the repository and adapter on each resume, so changes made on
     * other screens appear. On the first show it repeats the work onCreate already did.
     */
    @Override
    public void onResume() {
        super.onResume();

        initAds();

        repository = new FavoritesRepository(this);
        favorites = repository.getAll();

        adapter = new MenuFav.FavoritesAdapter(getApplicationContext(), titles, descriptions, repository, favorites);
        recyclerView.setAdapter(adapter);

        // The adapter was just set, so this only asks for one more full rebind of the fresh list.
        adapter.notifyDataSetChanged();


        // With no favorites the adapter binds nothing and the empty view covers the list.
        if (favorites.size() > 0 ) {

            emptyView.setVisibility(View.GONE);

        } else {

            emptyView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * An inner, non-static class, so each adapter holds a reference to the enclosing MenuFav.
     */
    public class FavoritesAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<FavoriteViewHolder> {

        public Context context;
        public final String[] titles;
        public final String[] descriptions;
        public ArrayList<FavoriteItem> favorites;
        public FavoritesRepository repository;

        public FavoritesAdapter(Context context, String[] titles, String[] descriptions, FavoritesRepository repository, ArrayList<FavoriteItem> favorites) {

            this.context = context;

            this.titles = titles;
            this.descriptions = descriptions;

            this.repository = repository;
            this.favorites = favorites;
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            return new FavoriteViewHolder(layoutInflater, parent);
        }

        /**
         * Re-reads the whole list from the repository on every bind and stores it in the field
         * that getItemCount uses, so the count follows the latest data. The stored number must
         * parse as an int, or Integer.parseInt throws NumberFormatException.
         */
        @Override
        public void onBindViewHolder(final FavoriteViewHolder holder, final int position) {
            favorites = repository.getAll();
            final String title = favorites.get(position).getTitle();
            final int number = Integer.parseInt(favorites.get(position).getNumber());
            final String description = favorites.get(position).getDescription();

            holder.titleView.setText(title);
            // Evaluated left to right as int addition, then string concatenation: a stored "4"
            // parses to 4 and shows "5". The listeners get the unshifted 4.
            holder.numberView.setText(number + 1+"");

            holder.itemLayout.setOnClickListener(new FavItemClickListener(this, holder, title, description, number));

            holder.removeButton.setOnClickListener(new FavItemRemoveListener(this, holder, title, description, number));

        }

        @Override
        public int getItemCount() {
            // Reads the field, which the most recent bind has refreshed.
            return favorites.size();
        }

    }

    /**
     * Same shrink as on the home screen, but the runnable is posted after 70 ms.
     */
    public void ViewAnimation(View v) {

        v.setScaleX(0.9f);
        v.setScaleY(0.9f);
        new Handler().postDelayed(new ViewAnimationRunnable(MenuFav.this, v), 70);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is started first and super.onBackPressed finishes the activity right
        // after; the show call does not wait for the ad to close.
        showInterstitialIfEnabled();
        super.onBackPressed();
    }

    /**
     * Same network choice as on the home screen: the first case-insensitive match wins, an unknown
     * name loads nothing, and loader exceptions are swallowed.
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
     * Clears the container and destroys the previous banner before creating a new one, so the load
     * on each resume does not stack banners.
     */
    public final void loadAdMobAds (String bannerID, String interstitialID){

        MobileAds.initialize( this);

        adContainer = findViewById(R.id.container);
        adContainer.removeAllViews();
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }

        adMobBanner = new com.google.android.gms.ads.AdView(getApplicationContext());
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adMobBanner.setAdUnitId(bannerID);
        adContainer.addView(adMobBanner);

        adMobBanner.loadAd(new AdRequest.Builder().build());

        adMobBanner.setAdListener(new FavAdMobBannerListener(MenuFav.this));

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(interstitialID);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());


        adMobInterstitial.setAdListener(new FavAdMobInterstitialListener(MenuFav.this));
    }

    /**
     * Same order as on the home screen, and the interstitial listener is set before loadAd.
     */
    public final void loadFacebookAds (String bannerID, String interstitialID){
        AudienceNetworkAds.initialize( this );

        adContainer = findViewById(R.id.container);
        adContainer.removeAllViews();
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }

        facebookBanner = new AdView( this, bannerID,  AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBanner);
        facebookBanner.loadAd();

        facebookBanner.setAdListener(new FavFacebookBannerListener(this));

        facebookInterstitial = new InterstitialAd( this, interstitialID);

        facebookInterstitial.setAdListener(new FavFacebookInterstitialListener(MenuFav.this));

        facebookInterstitial.loadAd();

    }

    public final void initUnityAds(String gameID, String bannerID, String interstitialID) {

        UnityAds.initialize (this, gameID, AdConfig.testMode);
        UnityAds.setListener (new FavUnityAdsListener(this, interstitialID));

        createUnityBanner(bannerID);
    }

    /**
     * Destroys any existing Unity banner before loading the placement, after clearing the
     * container and registering the listener.
     */
    public final void createUnityBanner(String placementId) {
        adContainer = findViewById(R.id.container);
        adContainer.removeAllViews();

        UnityBanners.setBannerListener(new FavUnityBannerListener(this, placementId));

        UnityBanners.destroy();
        UnityBanners.loadBanner(this, placementId);
    }

    /**
     * Shows only an ad that has already loaded; otherwise nothing happens. Unity errors are
     * printed, not thrown.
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
     * Needs the AdConfig flag and either the Facebook or the Unity network; with AdMob configured,
     * the back press never shows an interstitial.
     */
    public void showInterstitialIfEnabled() {
        if (AdConfig.interstitialEnabled) {
            if (AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.FACEBOOK) || AdConfig.network.equalsIgnoreCase(AdConfig.AdNetwork.UNITY)) {
                showInterstitial();

            }
        }
    }

}

/*
 * Robolectric tests that run the home, menu list, favourites and player screens under AdMob,
 * Facebook and Unity. For each network, screens opens each screen in turn and wraps the active
 * interstitial's listener through watch. It then takes the screen's exit path and calls check.
 * check expects the network's banner as the last child of the ad container, a set count of
 * listener calls, an interstitial loaded again and a finishing activity.
 */
package com.weldatra.adiiya.quran;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.UnityAds;
import common.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Captured per test instance before the network is changed; restore puts it back after each
     * test, so the static choice does not leak into other tests.
     */
    String saved = AdConfig.network;
    Object ad;
    int shown;

    @After
    public void restore() {
        AdConfig.network = saved;
    }

    @Test
    public void admob() throws Exception {
        screens(AdConfig.AdNetwork.ADMOB, com.google.android.gms.ads.AdView.class, 0);
    }

    @Test
    public void facebook() throws Exception {
        screens(AdConfig.AdNetwork.FACEBOOK, AdView.class, 1);
    }

    @Test
    public void unity() throws Exception {
        screens(AdConfig.AdNetwork.UNITY, View.class, 1);
    }

    /**
     * onBack is the expected count for leaving the menu list or favourites: 0 under AdMob and 1
     * otherwise. The player's download and close expect 1 + onBack, so 1 under AdMob and 2 under
     * Facebook or Unity.
     */
    private void screens(String net, Class<?> banner, int onBack) throws Exception {
        AdConfig.network = net;
        Home h = Robolectric.buildActivity(Home.class).setup().get();
        watch(h.adMobInterstitial, h.facebookInterstitial);
        // Back opens the exit dialog and its yes button leaves home; the check that follows
        // expects exactly one counted call.
        h.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button_yes).performClick();
        check(h, R.id.container, banner, 1);
        MenuList l = Robolectric.buildActivity(MenuList.class).setup().get();
        watch(l.admobInterstitial, l.facebookInterstitial);
        l.findViewById(R.id.second_back_icon).performClick();
        check(l, R.id.AdContainer, banner, onBack);
        MenuFav f = Robolectric.buildActivity(MenuFav.class).setup().get();
        watch(f.adMobInterstitial, f.facebookInterstitial);
        f.findViewById(R.id.button_back).performClick();
        check(f, R.id.container, banner, onBack);
        Resources r = h.getResources();
        Intent i = new Intent(h, Player.class).putExtra("position", 0)
                .putExtra("names", r.getStringArray(R.array.surahTitle)[0])
                .putExtra("paths", r.getStringArray(R.array.surahDesc)[0]);
        Player p = Robolectric.buildActivity(Player.class, i).setup().get();
        watch(p.adMobInterstitial, p.facebookInterstitial);
        p.findViewById(R.id.download_button).performClick();
        p.findViewById(R.id.close_button).performClick();
        check(p, R.id.bannerContainer, banner, 1 + onBack);
    }

    // counts the shows: the interstitial's listener (the screen's own) is wrapped, so it still reloads the ad
    private void watch(Object admob, Object fb) throws Exception {
        shown = 0;
        // Picks the chosen network's interstitial. Unity has no instance here, so ad stays null
        // and the listener is read from a static field of UnityAds.
        ad = AdConfig.network.equals(AdConfig.AdNetwork.ADMOB) ? admob : AdConfig.network.equals(AdConfig.AdNetwork.FACEBOOK) ? fb : null;
        Field f = (ad == null ? UnityAds.class : ad.getClass()).getDeclaredField("listener");
        f.setAccessible(true);
        Object l = f.get(ad);
        // AdMob listeners are wrapped by a subclass that counts only onAdClosed and forwards it,
        // so the screen's reload still runs. Other listeners get a proxy over their interfaces
        // that counts every callback and forwards it.
        f.set(ad, l instanceof AdListener ? new AdListener() {
            @Override
            public void onAdClosed() {
                shown++;
                ((AdListener) l).onAdClosed();
            }
        } : Proxy.newProxyInstance(l.getClass().getClassLoader(), l.getClass().getInterfaces(), (x, m, a) -> {
            shown++;
            return m.invoke(l, a);
        }));
    }

    private void check(Activity a, int id, Class<?> banner, int shows) {
        ViewGroup c = a.findViewById(id);
        // The banner must be the container's last child, and its class must match the network's
        // banner class exactly.
        assertEquals(banner, c.getChildAt(c.getChildCount() - 1).getClass());
        assertEquals(shows, shown);
        // Each network's interstitial must be loaded or ready again after the exit path.
        assertTrue(ad instanceof com.google.android.gms.ads.InterstitialAd ? ((com.google.android.gms.ads.InterstitialAd) ad).isLoaded()
                : ad instanceof InterstitialAd ? ((InterstitialAd) ad).isAdLoaded() : UnityAds.isReady(AdConfig.unityInterstitialId));
        assertTrue(a.isFinishing());
    }
}

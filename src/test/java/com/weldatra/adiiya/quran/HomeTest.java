/*
 * Robolectric tests for the home screen, each built fresh under the AdMob network. They press the
 * home controls and read the activities the application records as started, the latest toast and
 * the latest dialog. These cover navigation, the storage permission flow, sharing, the exit and
 * rate dialogs, and the banner being replaced on resume. next pops started activities past
 * permission requests; view builds a view intent that resolves.
 */
package com.weldatra.adiiya.quran;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<Home> ctl;
    Home home;

    @Before
    public void setUp() {
        // Fixes the ad network before the activity is built, so the AdMob banner and interstitial
        // are the ones created.
        AdConfig.network = AdConfig.AdNetwork.ADMOB;
        ctl = Robolectric.buildActivity(Home.class).setup();
        home = ctl.get();
    }

    /**
     * Returns the next started activity, skipping entries that are only permission requests (no
     * component, REQUEST_PERMISSIONS action); null means nothing else was started.
     */
    private Intent next() {
        Intent i;
        do i = shadowOf(app).getNextStartedActivity();
        while (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private View dialog(int id) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(id);
    }

    /**
     * Builds the ACTION_VIEW intent for a string resource plus a tail and registers a resolver for
     * it, so the screen finds an app to handle it; callers compare with filterEquals.
     */
    private Intent view(int link, String tail) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(link) + tail));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(i, new ResolveInfo());
        return i;
    }

    @Test
    public void quranAnimatesThenOpensListWhenPermitted() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        View quran = home.findViewById(R.id.relative_quran);
        quran.performClick();
        // The press shrinks the view to 0.9, and MenuList starts before the view regrows.
        assertEquals(0.9f, quran.getScaleX(), 0.001);
        assertEquals(0.9f, quran.getScaleY(), 0.001);
        assertEquals(MenuList.class.getName(), next().getComponent().getClassName());
        // 39 ms leave the scale at 0.9 and the 40th ms restores it, so the restore runs 40 ms
        // after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(39));
        assertEquals(0.9f, quran.getScaleX(), 0.001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1f, quran.getScaleX(), 0.001);
        assertEquals(1f, quran.getScaleY(), 0.001);
    }

    @Test
    public void quranAsksPermissionsAndTheAnswerOpensListOrIsRefused() {
        click(R.id.relative_quran);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, asked);
        assertNull(next());
        // Request code 1 with both results -1 (PERMISSION_DENIED) gives the denial toast and
        // starts nothing; after the grant, replying with 0 (PERMISSION_GRANTED) starts MenuList.
        home.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        assertEquals("Opps..Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        shadowOf(app).grantPermissions(asked);
        home.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        assertEquals(MenuList.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void favouritesOpensMenuFav() {
        click(R.id.relative_fav);
        assertEquals(MenuFav.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void shareSendsTextOrSaysNoAppCanTakeIt() {
        click(R.id.image_share);
        // No app is registered for ACTION_SEND text/plain yet, so sharing shows the no-application
        // toast and starts nothing.
        assertEquals(home.getString(R.string.no_application_available_to_this_intent), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, new ResolveInfo());
        click(R.id.image_share);
        Intent sent = next();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text begins with the app name and ends with the store URL followed by this
        // package name.
        assertTrue(text.startsWith(home.getString(R.string.app_name)));
        assertTrue(text.endsWith(home.getString(R.string.googleplay_store_url) + app.getPackageName()));
    }

    @Test
    public void rateAndSettingsOpenTheStoreAndWebsite() {
        // image_rate opens the store link with quran_package appended, and relative_exit opens the
        // developer website.
        Intent store = view(R.string.googleplay_store_link, home.getString(R.string.quran_package));
        Intent site = view(R.string.dev_website, "");
        click(R.id.image_rate);
        assertTrue(store.filterEquals(next()));
        click(R.id.relative_exit);
        assertTrue(site.filterEquals(next()));
    }

    @Test
    public void exitButtonAndBackShowExitDialog_YesFinishesAndRateOpensAppPage() {
        click(R.id.relative_about);
        assertTrue(home.dialog.isShowing());
        dialog(R.id.button_rate).performClick();
        assertFalse(home.dialog.isShowing());
        // The dialog's rate button closes it and opens the market details page for this app's own
        // package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next().getData());
        home.onBackPressed();
        assertTrue(home.dialog.isShowing());
        dialog(R.id.button_yes).performClick();
        assertFalse(home.dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogNoAndLaterClose() {
        // Each of the no and later buttons must close a freshly shown rate dialog.
        for (int id : new int[]{R.id.button_no, R.id.button_later}) {
            home.showRateDialog();
            assertTrue(home.dialog.isShowing());
            dialog(id).performClick();
            assertFalse(home.dialog.isShowing());
        }
    }

    @Test
    public void everyResumeStartsTheAdsAfterConsent() {
        ViewGroup container = home.findViewById(R.id.container);
        com.google.android.gms.ads.AdView first = home.adMobBanner;
        assertSame(container, first.getParent());
        // After a pause and resume, a new AdMob banner replaces the first one in the same
        // container, which still holds exactly one child.
        ctl.pause().resume();
        assertNotSame(first, home.adMobBanner);
        assertSame(container, home.adMobBanner.getParent());
        assertEquals(1, container.getChildCount());
    }
}

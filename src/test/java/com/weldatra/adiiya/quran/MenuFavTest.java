/*
 * Robolectric tests for the favourites screen, which lists what a FavoritesRepository on the same
 * application holds. Each test writes entries through its own repository, starts the screen and
 * idles the main looper so posted work runs. It then reads recycler rows by adapter position. The
 * tests cover the empty view and the refresh on resume, opening the player, removal and the back
 * button.
 */
package com.weldatra.adiiya.quran;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.FavoritesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuFavTest {

    Application app = RuntimeEnvironment.getApplication();
    String[] t = app.getResources().getStringArray(R.array.surahTitle);
    String[] p = app.getResources().getStringArray(R.array.surahDesc);
    FavoritesRepository store = new FavoritesRepository(app);
    ActivityController<MenuFav> c = Robolectric.buildActivity(MenuFav.class);

    /**
     * setup creates, starts and resumes the activity; idling afterwards lets work posted to the
     * main looper bind the list.
     */
    MenuFav start() {
        c.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /**
     * Idles first so the view holder at position i exists before it is looked up.
     */
    View row(int i, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return c.get().recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    String text(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    @Test
    public void showsTheStoreOrTheEmptyViewAndFollowsItOnResume() {
        MenuFav a = start();
        View empty = a.findViewById(R.id.relative_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        c.pause();
        // Entries added while paused appear on resume in insertion order: t[2] first, numbered 3
        // (position 2 plus 1), then t[0], numbered 1.
        store.add(t[2], p[2], 2);
        store.add(t[0], p[0], 0);
        c.resume();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        assertEquals(t[2], text(0, R.id.fav_title));
        assertEquals("3", text(0, R.id.fav_number));
        assertEquals(t[0], text(1, R.id.fav_title));
        assertEquals("1", text(1, R.id.fav_number));
    }

    @Test
    public void rowOpensPlayer() {
        store.add(t[1], p[1], 1);
        start();
        ((View) row(0, R.id.fav_title).getParent()).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Player.class.getName(), i.getComponent().getClassName());
        assertEquals(t[1], i.getStringExtra("names"));
        assertEquals(p[1], i.getStringExtra("paths"));
        // The stored position 1 travels as the position extra; -1 here would mean the extra was
        // missing.
        assertEquals(1, i.getIntExtra("position", -1));
    }

    @Test
    public void removeTakesItOutOfStoreAndList() {
        store.add(t[0], p[0], 0);
        store.add(t[2], p[2], 2);
        MenuFav a = start();
        row(0, R.id.fav_remove).performClick();
        // Removing row 0 (t[0]) leaves t[2] as the only entry in both the store and the list.
        assertEquals(t[2], store.getAll().get(0).getTitle());
        assertEquals(1, store.getAll().size());
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
        assertEquals(t[2], text(0, R.id.fav_title));
    }

    @Test
    public void backLeaves() {
        start().findViewById(R.id.button_back).performClick();
        assertTrue(c.get().isFinishing());
    }
}

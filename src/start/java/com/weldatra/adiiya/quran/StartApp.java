/*
 * Drives a scripted session inside one JUnit test. For each id, start taps a view, grants a new
 * permission request and settles services and the looper. It then opens the app's started screens,
 * returns to the screen beneath a finished one and prints what is showing. screens acts as a back
 * stack, and a single PlayerService controller is fed every started-service intent.
 */
package com.weldatra.adiiya.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the app on its host: Robolectric starts the launcher activity of the manifest and prints what
 * its screen holds. -Dclicks=id,id,... taps those views in turn (on the open dialog first), as a user would;
 * started screens open, started services run, permission prompts are allowed, toasts are printed;
 * "back" presses back, and a closed screen gives way to the one beneath.
 * Run: mvn -B -q test -Dtest=StartApp -Dclicks=relative_quran
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the first command and then reused, so the service's player and state carry over
     * from one command to the next.
     */
    ServiceController<PlayerService> service;
    /**
     * Compared by identity, so a request that was already granted is not granted again on later
     * taps.
     */
    ShadowActivity.PermissionsRequest answered;
    /**
     * In opening order; the last element is the screen beneath any new one.
     */
    List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // the host's media player is told each asset's duration (30 s)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Registers HostMediaStore under MediaStore's authority before any screen opens, so the
        // app's media store calls reach it.
        HostMediaStore.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // The default "" splits into one empty id, which is skipped, as are gaps: "a,,b" taps a,
        // then b.
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty()) continue;
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // An open dialog takes the taps first, since it covers the screen.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
            System.out.println("\n> tap " + id);
            if (id.equals("back")) {
                screen.onBackPressed();
            } else {
                // The id must name a view under the current root; an unknown name finds no view,
                // and the loop below then fails.
                View view = root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                // a tap on a view that takes no clicks lands on the nearest one around it that does
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
            }
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                String[] asked = request.requestedPermissions;
                System.out.println("permission asked and allowed: " + String.join(", ", asked));
                shadowOf(app).grantPermissions(asked);
                // new int[n] holds n zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
                // asked permission reads as granted.
                screen.onRequestPermissionsResult(1, asked, new int[asked.length]);
            }
            // Runs started services and posted work before collecting started activities, so
            // activities started during that work are opened too.
            settle();
            Intent next;
            Activity left = screen;
            // Drains every started intent. Each intent for an app component opens and becomes the
            // current screen, and the others are printed, except the permission prompt already
            // answered above.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    screen = open(next);
                } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    System.out.println("intent started: " + next + " " + next.getExtras());
                }
            }
            // A finished screen leaves the stack. Only if nothing new opened is the screen beneath
            // paused and resumed, so its onResume runs and its view tree is printed again.
            if (left.isFinishing()) {
                System.out.println("screen closed: " + left.getClass().getSimpleName());
                screens.removeIf(c -> c.get() == left);
                // When the stack is empty, screen stays the finished one and no screen is printed
                // afterwards.
                if (screen == left && !screens.isEmpty()) {
                    ActivityController<? extends Activity> back = screens.get(screens.size() - 1);
                    screen = back.pause().resume().get();
                    settle();
                    System.out.println("back to screen " + screen.getClass().getSimpleName() + ":");
                    print(screen.findViewById(android.R.id.content), "  ");
                }
            }
            // An open dialog is printed in place of the screen. A screen that open printed, or one
            // just returned to, is not printed twice.
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            } else if (screen == left && !left.isFinishing()) {
                System.out.println("screen " + screen.getClass().getSimpleName() + ":");
                print(screen.findViewById(android.R.id.content), "  ");
            }
        }
    }

    Activity open(Intent intent) throws Exception {
        // Only intents with an explicit component reach here. setup takes the activity through
        // create, start and resume until it is visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        Activity screen = controller.get();
        settle();
        System.out.println("screen " + type.getSimpleName() + ":");
        print(screen.findViewById(android.R.id.content), "  ");
        return screen;
    }

    // runs what the app started and lets its posted work happen
    void settle() {
        // Three rounds of running queued service commands and advancing the clock 700 ms, 2100 ms
        // in total. Commands started by delayed work are run in a later round.
        for (int i = 0; i < 3; i++) {
            Intent command;
            while ((command = shadowOf(app).getNextStartedService()) != null) {
                // create runs only once, so onCreate registers the seek receiver a single time.
                if (service == null) service = Robolectric.buildService(PlayerService.class).create();
                service.withIntent(command).startCommand(0, 0);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        // Only the latest toast is printed; the reset stops it being printed again at the next
        // settle.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Only ids whose top byte is 0x7f, the app's own resources, are named; framework ids such
        // as android.R.id.content are left unnamed.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) line += " #" + app.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Names the drawable's resource only when a positive id was recorded; other drawables
            // get no bracket.
            int icon = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (icon > 0) line += " [" + app.getResources().getResourceEntryName(icon) + "]";
        }
        if (view.getVisibility() != View.VISIBLE) line += " (hidden)";
        System.out.println(line);
        if (view instanceof ViewGroup) {
            // Recurses into every child, indenting two more spaces per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}

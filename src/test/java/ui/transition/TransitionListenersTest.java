/*
 * Checks listener classes that tie animators and pre-draw passes to Material transformation
 * behaviours, using a Host view that stores the reveal info and overlay drawable it is given.
 * Animators are started and ended directly and the pre-draw observer is dispatched by hand, so
 * each listener's effect can be read at start, on update and at end. The tests cover the fab
 * reveal and overlay listeners, scrim visibility, pre-draw gating on the behaviour's state, and
 * that an ended animation is no longer held by the behaviour that would cancel it.
 */
package ui.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransitionListenersTest {

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Implements both widget interfaces by storing what it is given so assertions can read it
     * back; isExpanded always returns false.
     */
    static class Host extends View implements CircularRevealWidget, ExpandableWidget {
        RevealInfo state = new RevealInfo();
        Drawable overlay;
        Host(Context context) { super(context); }
        public RevealInfo getRevealInfo() { return state; }
        public void setRevealInfo(RevealInfo revealInfo) { state = revealInfo; }
        public void setCircularRevealOverlayDrawable(Drawable drawable) { overlay = drawable; }
        public boolean isExpanded() { return false; }
    }

    @Test
    public void fabListenersFollowTheAnimation() {
        FabTransformationBehaviorImpl behavior = new FabTransformationBehaviorImpl();
        Host host = new Host(context);
        Drawable overlay = new ColorDrawable();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The reveal-reset and overlay listeners react to start and end, and the invalidate
        // listener reacts to each update.
        animator.addListener(new RevealResetListener(behavior, host));
        animator.addListener(new CircularRevealOverlayListener(behavior, host, overlay));
        animator.addUpdateListener(new FabInvalidateListener(behavior, host));
        animator.start();
        // The overlay is on the host as soon as the animation starts.
        assertSame(overlay, host.overlay);
        assertEquals(0f, host.getRevealInfo().radius, 0f);
        // The invalidation flag is cleared so the check below sees only invalidations caused by
        // the final update when end() jumps to the last value.
        shadowOf(host).clearWasInvalidated();
        animator.end();
        assertTrue(shadowOf(host).wasInvalidated());
        assertNull(host.overlay);
        // At end the overlay is removed and the reveal radius is set to Float.MAX_VALUE.
        assertEquals(Float.MAX_VALUE, host.getRevealInfo().radius, 0f);
    }

    @Test
    public void scrimShowsWhenExpandingStartsAndHidesWhenCollapsingEnds() {
        View scrim = new View(context);
        scrim.setVisibility(View.INVISIBLE);
        ValueAnimator expanding = ValueAnimator.ofFloat(0f, 1f);
        // The first argument is null: the scrim listener is used here without a behaviour.
        expanding.addListener(new ScrimVisibilityListener(null, true, scrim));
        expanding.start();
        assertEquals(View.VISIBLE, scrim.getVisibility());
        expanding.end();
        assertEquals(View.VISIBLE, scrim.getVisibility());
        ValueAnimator collapsing = ValueAnimator.ofFloat(1f, 0f);
        collapsing.addListener(new ScrimVisibilityListener(null, false, scrim));
        collapsing.start();
        // A collapsing scrim stays visible while it runs and is hidden only at end, whereas an
        // expanding one is shown at start and stays shown.
        assertEquals(View.VISIBLE, scrim.getVisibility());
        collapsing.end();
        assertEquals(View.INVISIBLE, scrim.getVisibility());
    }

    @Test
    public void preDrawAppliesTheStateOnlyWhileTheBehaviorIsInTheExpectedOne() {
        // Each pass builds a fresh behaviour and view so the two expected states are tested
        // independently.
        for (int expected = 0; expected <= 1; expected++) {
            ExpandableTransformationBehaviorImpl behavior = new ExpandableTransformationBehaviorImpl();
            View child = new View(context);
            child.getViewTreeObserver().addOnPreDrawListener(new ExpandOnPreDrawListener(behavior, child, expected, new Host(context)));
            child.getViewTreeObserver().dispatchOnPreDraw();
            // the behaviour starts in state 0: only the listener made for it collapses the child
            assertEquals(expected == 0 ? 0f : 1f, child.getAlpha(), 0f);
            child.setAlpha(1f);
            // After the alpha is reset to 1, a second pre-draw leaves it at 1, so the listener
            // applies nothing on a later pass.
            child.getViewTreeObserver().dispatchOnPreDraw();
            assertEquals(1f, child.getAlpha(), 0f);
        }
    }

    @Test
    public void endedAnimationIsNoLongerTheBehaviorsToCancel() {
        ExpandableTransformationBehaviorImpl behavior = new ExpandableTransformationBehaviorImpl();
        AnimatorSet running = new AnimatorSet();
        running.play(ValueAnimator.ofFloat(0f, 1f).setDuration(10000));
        // The long-running set, 10000 ms, is registered as the behaviour's current animation and
        // is still running when checked below.
        ExpandableTransformationBehavior.setCurrentAnimation(behavior, running);
        running.start();
        ValueAnimator ended = ValueAnimator.ofFloat(0f, 1f);
        ended.addListener(new ExpandEndListener(behavior));
        ended.start();
        // Ending this animation runs ExpandEndListener, which must clear the behaviour's current
        // animation.
        ended.end();
        // a new change cancels the animation the behaviour still holds: the ended one is no longer held
        behavior.onExpandedStateChange(new Host(context), new View(context), true, false);
        assertTrue(running.isRunning());
    }
}

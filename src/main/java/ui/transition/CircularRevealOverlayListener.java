/*
 * Shows an overlay drawable on a circular-reveal widget while an animation runs: it attaches the
 * drawable when the animation starts and sets null when it ends.
 */
package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class CircularRevealOverlayListener extends AnimatorListenerAdapter {

  public final Drawable overlay;

  public final CircularRevealWidget revealHost;

  public final FabTransformationBehavior behavior;
  public CircularRevealOverlayListener(FabTransformationBehavior behavior, CircularRevealWidget revealHost, Drawable overlay) {
    this.behavior = behavior;
    this.revealHost = revealHost;
    this.overlay = overlay;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Clearing it here keeps the overlay from staying drawn after the reveal finishes.
    revealHost.setCircularRevealOverlayDrawable(null);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    revealHost.setCircularRevealOverlayDrawable(overlay);
  }
}

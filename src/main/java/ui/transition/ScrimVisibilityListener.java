/*
 * Keeps a scrim view's visibility in step with an expand or collapse animation. Expanding shows
 * the scrim at the start, and collapsing hides it at the end, so it stays visible for the whole of
 * both animations.
 */
package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationScrimBehavior;

public class ScrimVisibilityListener extends AnimatorListenerAdapter {

  public final boolean expanded;

  public final FabTransformationScrimBehavior behavior;

  public final View scrim;
  public ScrimVisibilityListener(
      FabTransformationScrimBehavior behavior, boolean expanded, View view) {
    this.behavior = behavior;
    this.expanded = expanded;
    scrim = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!expanded) {
      // INVISIBLE rather than GONE, so the scrim keeps its place in the layout.
      scrim.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (expanded) {
      scrim.setVisibility(View.VISIBLE);
    }
  }
}

/*
 * When an animation ends, it passes null to the behavior's static setter, so the behavior no
 * longer holds the finished animator as its current one.
 */
package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public class ExpandEndListener extends AnimatorListenerAdapter {

  public final ExpandableTransformationBehavior behavior;

  public ExpandEndListener(ExpandableTransformationBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    ExpandableTransformationBehavior.setCurrentAnimation(behavior, null);
  }
}

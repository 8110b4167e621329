/*
 * Forces a view to redraw on each frame of a value animation, so anything it draws from animated
 * state stays current.
 */
package ui.transition;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

  public final FabTransformationBehavior behavior;

  public final View view;

  public FabInvalidateListener(FabTransformationBehavior behavior, View view) {
    this.behavior = behavior;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Invalidating only schedules a redraw, so each animation tick queues one fresh draw pass.
    view.invalidate();
  }
}

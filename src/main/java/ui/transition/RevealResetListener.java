/*
 * After an animation ends, it leaves the reveal widget fully uncovered by setting its reveal
 * radius to Float.MAX_VALUE, which is larger than any view.
 */
package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealResetListener extends AnimatorListenerAdapter {

  public final CircularRevealWidget revealHost;

  public final FabTransformationBehavior behavior;
  public RevealResetListener(FabTransformationBehavior fabTransformationBehavior, CircularRevealWidget revealHost) {
    behavior = fabTransformationBehavior;
    this.revealHost = revealHost;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    CircularRevealWidget.RevealInfo revealInfo = revealHost.getRevealInfo();
    revealInfo.radius = Float.MAX_VALUE;
    // Writing the info back is what applies the new radius to the widget.
    revealHost.setRevealInfo(revealInfo);
  }
}

package ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

import reveal.RevealHost;

public class RevealResetListener extends AnimatorListenerAdapter {

  public final RevealHost revealHost;

  public final FabTransformationBehavior behavior;
  public RevealResetListener(FabTransformationBehavior fabTransformationBehavior, RevealHost revealHost) {
    behavior = fabTransformationBehavior;
    this.revealHost = revealHost;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    RevealHost.RevealState revealInfo = revealHost.getRevealInfo();
    revealInfo.radius = Float.MAX_VALUE;
    revealHost.setRevealInfo(revealInfo);
  }
}

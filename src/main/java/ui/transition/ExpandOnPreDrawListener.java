/*
 * Runs once just before the next frame is drawn. It removes itself, and if the behavior is still
 * in the state it was created for, it applies the dependency's expanded flag to the child with
 * animation turned off.
 */
package ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

public class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final ExpandableBehavior behavior;

  public final View child;

  public final int expectedState;

  public final ExpandableWidget dependency;

  public ExpandOnPreDrawListener(ExpandableBehavior behavior, View child, int expectedState, ExpandableWidget dependency) {
    this.behavior = behavior;
    this.child = child;
    this.expectedState = expectedState;
    this.dependency = dependency;
  }

  @Override
  public boolean onPreDraw() {
    // Removed first so this runs only once, even when the state check below fails.
    this.child.getViewTreeObserver().removeOnPreDrawListener(this);

    // Only apply the change if the behavior is still in the state this listener was created for
    if (ExpandableBehavior.getCurrentState(behavior) == this.expectedState) {
      behavior.onExpandedStateChange((View) dependency, child, dependency.isExpanded(), false);
    }

    // Returning false cancels the current draw pass, so the frame is drawn again after the state
    // change.
    return false;
  }
}

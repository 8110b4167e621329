/*
 * A concrete subclass of ExpandableTransformationBehavior with a no-argument constructor; it adds
 * no behavior.
 */
package ui.transition;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public class ExpandableTransformationBehaviorImpl extends ExpandableTransformationBehavior {

  public ExpandableTransformationBehaviorImpl() {
  }

}

/*
 * A concrete subclass of FabTransformationBehavior with a no-argument constructor; it adds no
 * behavior.
 */
package ui.transition;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabTransformationBehaviorImpl extends FabTransformationBehavior {

  public FabTransformationBehaviorImpl() {
    super();
  }

}

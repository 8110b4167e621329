package ui.transition;

import motion.BaseTransformation;

public class ExpandableTransformationBehaviorImpl extends BaseTransformation {

  public ExpandableTransformationBehaviorImpl() {
  }

}

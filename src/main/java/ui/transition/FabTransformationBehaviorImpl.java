package ui.transition;

import reveal.BaseReveal;

public class FabTransformationBehaviorImpl extends BaseReveal {

  public FabTransformationBehaviorImpl() {
    super();
  }

}

// Stand-in for Material's FAB transformation with circular reveal.
package reveal;

import com.google.android.material.transformation.FabTransformationBehavior;

public class BaseReveal extends FabTransformationBehavior {
}

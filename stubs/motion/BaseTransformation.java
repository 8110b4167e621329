// Stand-in for Material's expandable transformation with motion specs.
package motion;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public class BaseTransformation extends ExpandableTransformationBehavior {
}

// Stand-in for Material's FabTransformationScrimBehavior.
package com.google.android.material.transformation;

public class FabTransformationScrimBehavior extends ExpandableTransformationBehavior {
}

// Stand-in for Material's ExpandableBehavior, with the obfuscated members that ui.transition calls:
// a(behavior) reads the state the behaviour is in, a(dependency, child, expanded, animated) applies a change.
package com.google.android.material.transformation;

import android.view.View;

public abstract class ExpandableBehavior {

    private int a;

    public static int a(ExpandableBehavior behavior) {
        return behavior.a;
    }

    public abstract boolean a(View dependency, View child, boolean expanded, boolean animated);
}

// Stand-in for Material's ExpandableBehavior: getCurrentState(behavior) reads the state the behaviour is in,
// onExpandedStateChange(dependency, child, expanded, animated) applies a change.
package com.google.android.material.transformation;

import android.view.View;

public abstract class ExpandableBehavior {

    /**
     * In this stub the state is never written, so it is always 0.
     */
    private int currentState;

    public static int getCurrentState(ExpandableBehavior behavior) {
        return behavior.currentState;
    }

    public abstract boolean onExpandedStateChange(View dependency, View child, boolean expanded, boolean animated);
}

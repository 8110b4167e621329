// Stand-in for Material's ExpandableTransformationBehavior: a change runs one animation on the child
// (cancelling the one still running), and a(behavior, animation) sets the animation it holds.
package com.google.android.material.transformation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import ui.transition.ExpandEndListener;

public class ExpandableTransformationBehavior extends ExpandableBehavior {

    private AnimatorSet a;

    public static AnimatorSet a(ExpandableTransformationBehavior behavior, AnimatorSet animation) {
        return behavior.a = animation;
    }

    @Override
    public boolean a(View dependency, View child, boolean expanded, boolean animated) {
        if (a != null) {
            a.cancel();
        }
        a = new AnimatorSet();
        a.play(ObjectAnimator.ofFloat(child, View.ALPHA, expanded ? 1f : 0f));
        a.addListener(new ExpandEndListener(this));
        a.start();
        if (!animated) {
            a.end();
        }
        return true;
    }
}

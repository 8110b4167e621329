// Stand-in for Material's ExpandableTransformationBehavior: a change runs one animation on the child
// (cancelling the one still running), and setCurrentAnimation(behavior, animation) sets the animation it holds.
package com.google.android.material.transformation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import ui.transition.ExpandEndListener;

public class ExpandableTransformationBehavior extends ExpandableBehavior {

    private AnimatorSet currentAnimation;

    public static AnimatorSet setCurrentAnimation(ExpandableTransformationBehavior behavior, AnimatorSet animation) {
        return behavior.currentAnimation = animation;
    }

    @Override
    public boolean onExpandedStateChange(View dependency, View child, boolean expanded, boolean animated) {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        currentAnimation = new AnimatorSet();
        currentAnimation.play(ObjectAnimator.ofFloat(child, View.ALPHA, expanded ? 1f : 0f));
        currentAnimation.addListener(new ExpandEndListener(this));
        currentAnimation.start();
        if (!animated) {
            currentAnimation.end();
        }
        return true;
    }
}

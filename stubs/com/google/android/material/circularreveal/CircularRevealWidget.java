// Stand-in for Material's circular reveal widget: the view that a reveal runs on.
package com.google.android.material.circularreveal;

import android.graphics.drawable.Drawable;

public interface CircularRevealWidget {

    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    void setCircularRevealOverlayDrawable(Drawable drawable);

    class RevealInfo {
        public float radius;
    }
}

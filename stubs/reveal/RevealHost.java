// Stand-in for Material's circular reveal widget: the view that a reveal runs on.
package reveal;

import android.graphics.drawable.Drawable;

public interface RevealHost {

    RevealState getRevealInfo();

    void setRevealInfo(RevealState revealInfo);

    void setCircularRevealOverlayDrawable(Drawable drawable);

    class RevealState {
        public float radius;
    }
}

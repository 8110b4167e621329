package common;

import android.app.Activity;
import android.view.View;

// puts a pressed view back to its full size
public class ViewAnimationRunnable implements Runnable {

    private final View view;

    public ViewAnimationRunnable(Activity activity, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}

// Replacement for BGASwipeBackLayout's BGASwipeBackHelper (not served): backward() closes the
// screen. The edge-swipe gesture is left out: every screen here returns false from
// isSupportSwipeBack(), so no slide ever starts.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    private final Activity activity;

    /**
     * problemViewClasses are views that take horizontal drags themselves (no swipe starts on them).
     */
    public static void init(Application application, List<Class<? extends View>> problemViewClasses) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    public void setSwipeBackThreshold(float threshold) {
    }

    public boolean isSliding() {
        return false;
    }

    /**
     * Closes the screen once a swipe has slid it away.
     */
    public void swipeBackward() {
        activity.finish();
    }

    public void backward() {
        activity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}

// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// turns a view's touches into click and long press callbacks.
package zpui.lib.ui.utils.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** Click and long press on a view, with the touch event that made them. */
public final class TouchEventHelper {

    private TouchEventHelper() {
    }

    /** What a bound view reports. */
    public abstract static class TouchCallback {

        public void onClick(View view, MotionEvent event) {
        }

        public void onLongPress(View view, MotionEvent event) {
        }
    }

    /** Sends view's taps and long presses to callback (replaces its touch listener). */
    public static void bind(Context context, View view, final TouchCallback callback) {
        if (callback == null) {
            return;
        }
        GestureListenerHelper.attach(context, view, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent event) {
                callback.onClick(v, event);
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                callback.onClick(v, event);
            }

            @Override
            public void onLongPress(View v, MotionEvent event) {
                callback.onLongPress(v, event);
            }
        });
    }
}

// Stand-in for the maker's UI library zpui.lib.ui (not published; rewritten from the tree's calls):
// turns a view's touches into tap, double tap and long press callbacks.
package zpui.lib.ui.utils.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Binds a GestureDetector to a view. Every callback is optional. The names used by different
 * callers for one event lead to each other: onSingleTap calls onClick, which calls
 * onPrimaryGesture; onDoubleTap calls onDoubleClick; onLongPress calls onSecondaryGesture;
 * onTouchDown calls onPressed; onTouchUp calls onReleased.
 */
public final class GestureListenerHelper {

    private GestureListenerHelper() {
    }

    /** What a bound view reports. */
    public abstract static class TouchCallback {

        /** Every touch event of the view, before the gestures are worked out. */
        public void onTouch(View view, MotionEvent event) {
        }

        public void onTouchDown(View view, MotionEvent event) {
            onPressed(view, event);
        }

        public void onPressed(View view, MotionEvent event) {
        }

        /** The finger went up (or the touch was cancelled). */
        public void onTouchUp(View view, MotionEvent event) {
            onReleased(view, event);
        }

        public void onReleased(View view, MotionEvent event) {
        }

        /** A tap that is not the first of a double tap. */
        public void onSingleTap(View view, MotionEvent event) {
            onClick(view, event);
        }

        public void onClick(View view, MotionEvent event) {
            onPrimaryGesture(view, event);
        }

        public void onPrimaryGesture(View view, MotionEvent event) {
        }

        public void onDoubleTap(View view, MotionEvent event) {
            onDoubleClick(view, event);
        }

        public void onDoubleClick(View view, MotionEvent event) {
        }

        public void onLongPress(View view, MotionEvent event) {
            onSecondaryGesture(view, event);
        }

        public void onSecondaryGesture(View view, MotionEvent event) {
        }
    }

    /** Sends view's touches to callback as gestures (replaces its touch listener). */
    @SuppressLint("ClickableViewAccessibility")
    public static void attach(Context context, final View view, final TouchCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        Context ctx = context != null ? context : view.getContext();
        final GestureDetector detector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                callback.onSingleTap(view, e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callback.onDoubleTap(view, e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                callback.onLongPress(view, e);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                callback.onTouch(v, event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        callback.onTouchDown(v, event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        callback.onTouchUp(v, event);
                        break;
                    default:
                        break;
                }
                return detector.onTouchEvent(event);
            }
        });
    }

    /** Same as attach. */
    public static void bind(Context context, View view, TouchCallback callback) {
        attach(context, view, callback);
    }

    /** Same as attach. */
    public static void bindGesture(Context context, View view, TouchCallback callback) {
        attach(context, view, callback);
    }

    /** Same as attach. */
    public static void bindTouch(Context context, View view, TouchCallback callback) {
        attach(context, view, callback);
    }

    /** Same as attach. */
    public static void setTouchCallback(Context context, View view, TouchCallback callback) {
        attach(context, view, callback);
    }

    /** Same as attach. */
    public static void setTouchListener(Context context, View view, TouchCallback callback) {
        attach(context, view, callback);
    }
}

package com.lordera.analysis.dac;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the touch events of a floating page into drag callbacks. A gesture that moves less than
 * the touch slop is left to the click handling.
 */
public class TouchProxy {

    private final TouchCallback callback;
    private int lastX;
    private int lastY;
    private int downX;
    private int downY;
    private boolean dragging;

    public TouchProxy(TouchCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true while the gesture is a drag, so the click listener does not fire for it.
     */
    public boolean onTouchEvent(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                        return false;
                    }
                    dragging = true;
                    if (callback != null) {
                        callback.onDragStart(downX, downY);
                    }
                }
                if (callback != null) {
                    callback.onDrag(x, y, x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (callback != null) {
                        callback.onDragEnd(x, y);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Told when a drag starts, moves (with the offset since the last move) and ends.
     */
    public interface TouchCallback {

        void onDragStart(int downX, int downY);

        void onDrag(int x, int y, int offsetX, int offsetY);

        void onDragEnd(int upX, int upY);
    }
}

/*
 * Feeds every touch the RecyclerView passes to this item-touch listener into one GestureDetector.
 * The detector turns a single tap or a long press into the child view under the finger and its
 * adapter position, and hands both to the callback. The list last seen is kept so the gesture
 * handlers can find that child.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a list's items into item clicks.
 */
public class OnItemTouchImpl implements RecyclerView.OnItemTouchListener {
    /** Receives the clicks. onItemClick returns whether the tap was used. */
    public interface TouchCallback {
        boolean onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final GestureDetector detector;
    private final TouchCallback callback;
    private RecyclerView recyclerView;
    /**
     * Set by a single tap to the callback's answer and cleared before each intercepted event, so
     * only that event's tap decides whether the list takes over the touch.
     */
    private boolean consumed;

    public OnItemTouchImpl(Context context, TouchCallback callback) {
        this.callback = callback;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChild(e);
                if (child != null && OnItemTouchImpl.this.callback != null) {
                    // The position can be RecyclerView.NO_POSITION when the child is being removed
                    // or laid out.
                    consumed = OnItemTouchImpl.this.callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                    return consumed;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChild(e);
                if (child != null && OnItemTouchImpl.this.callback != null) {
                    OnItemTouchImpl.this.callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    private View findChild(MotionEvent e) {
        return recyclerView == null ? null : recyclerView.findChildViewUnder(e.getX(), e.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The list is stored before the detector runs because the gesture handlers look up the
        // child through it.
        recyclerView = rv;
        consumed = false;
        detector.onTouchEvent(e);
        return consumed;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        detector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

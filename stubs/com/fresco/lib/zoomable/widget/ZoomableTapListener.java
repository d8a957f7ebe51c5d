// Stand-in for the Fresco helper library com.fresco.lib (not served by Maven Central; rewritten from
// the tree's calls): taps on a ZoomableDraweeView: a single tap clicks, a
// double tap toggles the zoom.
package com.fresco.lib.zoomable.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Single tap runs the click listener; double tap zooms to 2x or back to 1x. */
public class ZoomableTapListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView view;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public ZoomableTapListener(ZoomableDraweeView view) {
        this.view = view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.setZoom(view.getZoom() > 1f ? 1f : 2f);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (onLongClickListener != null) {
            onLongClickListener.onLongClick(view);
        }
    }
}

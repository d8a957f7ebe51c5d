// Stand-in for the Fresco helper library com.fresco.lib (not served by Maven Central; rewritten from
// the tree's calls): a drawee view that zooms with pinch and double tap.
package com.fresco.lib.zoomable.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/** Pinch zooms between 1x and 3x (drawn scaled); taps go to the tap listener. */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private GestureDetector tapDetector;
    private GestureDetector.SimpleOnGestureListener tapListener;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomableDraweeView(Context context) {
        super(context);
        scaleDetector = createScaleDetector(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = createScaleDetector(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = createScaleDetector(context);
    }

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        scaleDetector = createScaleDetector(context);
    }

    private ScaleGestureDetector createScaleDetector(Context context) {
        return new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Listener of taps on the image (single, double, long). */
    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
        tapDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    public GestureDetector.SimpleOnGestureListener getTapListener() {
        return tapListener;
    }

    /** The zoom, 1 to 3. */
    public float getZoom() {
        return scale;
    }

    public void setZoom(float zoom) {
        scale = Math.max(1f, Math.min(MAX_SCALE, zoom));
        setScaleX(scale);
        setScaleY(scale);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        return true;
    }
}

/*
 * Lets the content be dragged past either end of the scroll range by shifting the first child
 * sideways with a translation. The shift is 0.4 of the finger's movement, and ordinary scrolling
 * is left to HorizontalScrollView. onTouchEvent keeps the last x position between events and a
 * pulling flag. When a pull ends on up or cancel, the child animates back to no translation over
 * 200ms.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that can be pulled a little past its ends and springs back when let
 * go.
 */
public class ElasticityHorizontalScrollView extends HorizontalScrollView {

    /**
     * Share of the finger's movement applied as translation: a 50px drag moves the child 20px.
     */
    private static final float PULL_RATIO = 0.4f;

    private float lastX;
    private boolean pulling;

    public ElasticityHorizontalScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public ElasticityHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public ElasticityHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                // canScrollHorizontally(-1) is false at the left end, so atStart means no more
                // scrolling toward the start.
                boolean atStart = !canScrollHorizontally(-1);
                boolean atEnd = !canScrollHorizontally(1);
                // Once a pull has started, every move goes to the translation, including moves
                // back toward the middle, until the child is near rest again.
                if ((atStart && dx > 0) || (atEnd && dx < 0) || pulling) {
                    pulling = true;
                    float prevTranslation = child.getTranslationX();
                    float nextTranslation = prevTranslation + dx * PULL_RATIO;
                    // A product below zero means this step would cross zero, e.g. from 6 to -4
                    // after a fast move back; clamping to 0 keeps a pull at one end from turning
                    // into a pull at the other.
                    if (prevTranslation * nextTranslation < 0) {
                        nextTranslation = 0;
                    }
                    child.setTranslationX(nextTranslation);
                    // Less than a pixel from rest ends the pull, and later moves scroll normally
                    // again.
                    if (Math.abs(child.getTranslationX()) < 1) {
                        pulling = false;
                    }
                    // Consumed without calling super, so the scroll view does not also scroll
                    // during a pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    child.animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}

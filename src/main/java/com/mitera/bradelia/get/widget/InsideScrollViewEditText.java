/*
 * An edit text for use inside a scrolling parent. While its text overflows, it asks the parent not
 * to intercept touches, so the field scrolls itself. Once its scroll reaches the top or the
 * bottom, it releases the parent and cancels the rest of that gesture for itself, so the parent
 * can take over. Whether it can scroll is recomputed on every measure.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mitera.bradelia.views.MEditText;

public class InsideScrollViewEditText extends MEditText {

    /**
     * The text layout's height minus the field's inner visible height, which equals the largest
     * vertical scroll offset.
     */
    private int overflowHeight;
    private boolean canScroll;
    /**
     * Cleared on every ACTION_DOWN, so each new gesture starts active again.
     */
    private boolean touchCancelled = false;

    public InsideScrollViewEditText(Context context) {
        super(context);
    }

    public InsideScrollViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsideScrollViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canScroll = hasScrollableContent();
    }

    /**
     * 滚动到顶部或底部后，取消本次触摸序列中后续的事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            touchCancelled = false;
        }
        if (touchCancelled) {
            // Later events of a gesture that hit an edge reach this view as ACTION_CANCEL, which
            // ends its own handling of that gesture.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superTouchEvent = super.onTouchEvent(event);
        if (canScroll) {
            if (!touchCancelled) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return superTouchEvent;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // For example, a 600px text layout in a 300px view with 20px compound padding at top and
        // bottom leaves 260px visible, so `overflowHeight` is 340, and a scroll offset of 340 or 0
        // releases the parent.
        if (vert == overflowHeight || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            touchCancelled = true;
        }
    }

    private boolean hasScrollableContent() {
        int vPadding = getScrollY();
        overflowHeight = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (overflowHeight == 0) {
            return false;
        }
        // With overflow 340, a scroll offset of 0 still returns true because 0 < 339; the method
        // returns false only when there is no overflow.
        return vPadding > 0 || vPadding < overflowHeight - 1;
    }
}

package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row where the views after the first keep their full width and the first view
 * (e.g. a job name before its tags) gets what is left, so it is the one that gets cut.
 */
public class RightViewPriorLayout extends LinearLayout {

    public RightViewPriorLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public RightViewPriorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public RightViewPriorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Lays the row out again, e.g. after the texts changed. */
    public void refresh() {
        View first = getChildAt(0);
        if (first != null) {
            first.requestLayout();
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || getChildCount() < 2) {
            return;
        }
        int others = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                others += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        View first = getChildAt(0);
        LayoutParams lp = (LayoutParams) first.getLayoutParams();
        int firstMax = Math.max(0, available - others - lp.leftMargin - lp.rightMargin);
        if (first.getMeasuredWidth() > firstMax) {
            first.measure(MeasureSpec.makeMeasureSpec(firstMax, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(first.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}

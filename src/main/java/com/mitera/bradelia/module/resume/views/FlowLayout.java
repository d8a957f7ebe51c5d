/*
 * Measures and places its children in rows from left to right, starting a new row when the next
 * child, margins included, would pass the width inside the padding. onMeasure counts rows up to
 * maxLine, adds each row's tallest child to the height, and calls the callback when a child is
 * left over. onLayout repeats the same wrapping test on the final width to place the children, and
 * gives every child past the last allowed row zero size. Both passes skip GONE children and read
 * margins from MarginLayoutParams, which the layout-params overrides give to every child.
 */
package com.mitera.bradelia.module.resume.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them into new lines, like words in a text. At most
 * {@link #setMaxLine(int)} lines are shown; when the children need more, the rest are hidden and
 * the {@link BeyondMaxLineCallBack} is told.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Integer.MAX_VALUE means no line limit, and setMaxLine maps zero or negative input back to
     * it.
     */
    private int maxLine = Integer.MAX_VALUE;
    private BeyondMaxLineCallBack beyondMaxLineCallBack;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Largest number of lines shown; the children that would go on further lines are left out.
     */
    public void setMaxLine(int maxLine) {
        // Zero or a negative count means unlimited, so setMaxLine(0) shows every child.
        this.maxLine = maxLine > 0 ? maxLine : Integer.MAX_VALUE;
        // Re-runs measure and layout so the new limit hides or shows children at once.
        requestLayout();
    }

    public void setBeyondMaxLineCallBack(BeyondMaxLineCallBack callBack) {
        this.beyondMaxLineCallBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width the available width is close to Integer.MAX_VALUE, so nothing
        // wraps.
        int available = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize)
                - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedHeight = 0;
        int maxWidth = 0;
        boolean beyond = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measures the child against this view's own specs with no space marked as used, so
            // one child alone may be as wide as the parent allows.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first visible child always opens line one, and later ones open a line when they
            // overflow. Example: with 300 available, children 120 wide and maxLine 1, the first
            // two fit (240); the third would make 360, so beyond is set and the loop stops.
            if (lines == 0 || lineWidth + w > available) {
                if (lines >= maxLine) {
                    beyond = true;
                    break;
                }
                // Adds the finished line's height before the next line starts; for the first line
                // lineHeight is still 0.
                usedHeight += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // Adds the last line, which no later break has counted.
        usedHeight += lineHeight;
        // EXACTLY keeps the given width; otherwise the width is the widest line plus padding,
        // capped by the AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // This runs on every measure pass that leaves children over, so the callback can be told
        // more than once.
        if (beyond && beyondMaxLineCallBack != null) {
            beyondMaxLineCallBack.beyondMaxLine();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width this view was actually given rather than the measure spec.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        boolean hideRest = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrapping test as in onMeasure, with x minus the left padding as the
            // width used so far; once hideRest is set, no more lines open.
            if (!hideRest && (lines == 0 || x - getPaddingLeft() + w > available)) {
                if (lines >= maxLine) {
                    hideRest = true;
                } else {
                    // Only lines after the first move down, so line one starts at the top padding.
                    if (lines > 0) {
                        y += lineHeight;
                    }
                    lines++;
                    x = getPaddingLeft();
                    lineHeight = 0;
                }
            }
            if (hideRest) {
                // Zero bounds keep the hidden children from showing even though their visibility
                // stays unchanged.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast every child's params to MarginLayoutParams, so only those
        // are accepted; the generate methods below convert any others.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies the margins when the source already has them; plain params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * Told when the children need more lines than the maximum, so a "show all" link can appear.
     */
    public interface BeyondMaxLineCallBack {
        void beyondMaxLine();
    }
}

/*
 * Wraps its children into rows. onMeasure simulates the wrapping to find the widest row and the
 * sum of the row heights plus the gaps, and onLayout repeats the same walk to place each child.
 * Both passes skip GONE children and clamp each child to the line width, so they must keep the
 * same wrapping rule or children would land outside the measured size. setAdapter replaces the
 * children, and the addView calls it makes request a new measure and layout.
 */
package com.lordera.ui.flexbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lordera.ui.flexbox.StringTagAdapter;

import zpui.lib.ui.utils.DisplayHelper;

/**
 * Lays its children out left to right, starting a new line when the next one does not fit, with
 * a small gap between tags and between lines. {@link #setAdapter} fills it with the adapter's tags.
 */
public class TagFlowLayout extends ViewGroup {
    /**
     * Fixed at construction; used both between neighbours on a line and between lines.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = DisplayHelper.dp2px(context, 8);
        verticalSpacing = DisplayHelper.dp2px(context, 8);
    }

    /** Replaces the children with one view per tag of the adapter; null leaves it empty. */
    public void setAdapter(StringTagAdapter adapter) {
        // Drops the old children first, so calling setAdapter twice does not duplicate the tags.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every child fits on a single line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild passes this layout's specs less its padding, so each child is measured
            // against the full available width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wider than a line counts as exactly the line width, the same clamp that
            // onLayout applies.
            int childWidth = Math.min(child.getMeasuredWidth(), maxLineWidth);
            int childHeight = child.getMeasuredHeight();
            int needed = lineWidth == 0 ? childWidth : lineWidth + horizontalSpacing + childWidth;
            // The lineWidth > 0 test keeps a child on an empty line even when it fills the whole
            // line, so no empty rows are counted.
            if (lineWidth > 0 && needed > maxLineWidth) {
                // Closes the finished line: adds its height, with a vertical gap before every line
                // except the first.
                totalHeight += (firstLine ? 0 : verticalSpacing) + lineHeight;
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Closes the last line after the loop. With no visible children the content height stays
        // 0.
        if (lineWidth > 0) {
            totalHeight += (firstLine ? 0 : verticalSpacing) + lineHeight;
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // EXACTLY takes the given width. AT_MOST shrinks to the widest line plus padding but not
        // past the limit. UNSPECIFIED uses the widest line.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // This must match onMeasure's clamp so that both passes wrap at the same child.
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // Wraps only when the line already holds a child, matching onMeasure. Here x already
            // includes the previous child's trailing gap, so x + childWidth equals lineWidth +
            // spacing + childWidth.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                // The next line starts below the tallest child of the line just finished.
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            // Children are top-aligned within their line.
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}

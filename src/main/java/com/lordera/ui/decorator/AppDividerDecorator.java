/*
 * getItemOffsets reserves dividerHeight pixels below each row whose adapter position comes before
 * the last. onDraw paints a rectangle into that gap for each laid-out child that passes the same
 * test, so the gaps and the lines stay in step. Height, colour and side inset can be changed
 * through the setters.
 */
package com.lordera.ui.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of the set height and colour under every row of a vertical list but the last,
 * inset by the padding on both sides.
 */
public class AppDividerDecorator extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerHeight = 1;
    private int dividerPadding;

    public AppDividerDecorator() {
        paint.setColor(0xFFEEEEEE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** The line's height in pixels. */
    public void setDividerHeight(int height) {
        // A negative height is stored as 0, which removes both the gap and the drawing.
        this.dividerHeight = Math.max(0, height);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    /** The inset from the left and right edges, in pixels. */
    public void setDividerPadding(int padding) {
        this.dividerPadding = Math.max(0, padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION (e.g. a row being removed) and the last position get no gap. With 5 items,
        // positions 0 to 3 get the gap and 4 does not.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + dividerPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - dividerPadding;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin and follows its translationY, so it
            // moves with the row during item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}

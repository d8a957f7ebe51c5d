/*
 * Draws its own background: one path made of a rounded rectangle and a downward triangle, filled
 * with translucent black. It draws this before its children. The constructor adds the arrow's
 * height to the bottom padding, so children sit inside the rounded body. The arrow sits centred
 * until setArrowPosition gives it a left edge.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A rounded bubble with a small arrow under it, for tips that point at a view. The arrow's
 * horizontal place is set with {@link #setArrowPosition(float)}.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowWidth;
    private final float arrowHeight;
    private final float radius;
    /**
     * Any negative value means the arrow is centred.
     */
    private float arrowPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowWidth = dp(12);
        arrowHeight = dp(6);
        radius = dp(6);
        paint.setColor(Color.parseColor("#CC000000"));
        paint.setStyle(Paint.Style.FILL);
        // Without this, onDraw is skipped for a layout with no background, and the bubble would
        // never be painted.
        setWillNotDraw(false);
        // Reserves the arrow strip below the body, so children are laid out above it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowHeight);
    }

    /** The width of the arrow's base, in pixels. */
    public float getArrowWidth() {
        return arrowWidth;
    }

    /** The x of the arrow's left edge, in pixels from the bubble's left. */
    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float bodyBottom = getHeight() - arrowHeight;
        rect.set(0, 0, width, bodyBottom);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Suppose the width is 200 and arrowWidth is 24. With no position set, left is 88. A
        // position of 190 is clamped to 176, so the arrow stays inside the right edge.
        float left = arrowPosition < 0 ? (width - arrowWidth) / 2f : Math.min(arrowPosition, width - arrowWidth);
        path.moveTo(left, bodyBottom);
        // The tip sits at the full height, halfway across the base.
        path.lineTo(left + arrowWidth / 2f, getHeight());
        path.lineTo(left + arrowWidth, bodyBottom);
        path.close();
        // The shape is painted first, so the children, drawn after onDraw, appear on top of it.
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

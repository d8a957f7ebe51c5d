/*
 * setRecyclerView attaches a scroll listener that turns the list's horizontal range, extent and
 * offset into a thumb width ratio and a progress fraction, then requests a redraw. onDraw paints
 * the full-width track and then the thumb from these two values. Until the first onScrolled call,
 * a half-width thumb is drawn at the left.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A short scroll bar under a horizontal list: a track with a thumb that shows how far the list
 * is scrolled.
 */
public class IndicatorView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float thumbRatio = 0.5f;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        thumbPaint.setColor(Color.parseColor("#15B3B3"));
    }

    /** Follows the list's horizontal scrolling. */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int range = view.computeHorizontalScrollRange();
                int extent = view.computeHorizontalScrollExtent();
                int offset = view.computeHorizontalScrollOffset();
                // For example, a range of 3000 with an extent of 1000 and an offset of 1000 gives
                // a ratio of 0.33 and a progress of 1000/2000 = 0.5.
                thumbRatio = range <= 0 ? 1f : Math.min(1f, extent / (float) range);
                progress = range - extent <= 0 ? 0f : offset / (float) (range - extent);
                // The bar hides when the content fits without scrolling.
                setVisibility(range > extent ? VISIBLE : INVISIBLE);
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float thumbWidth = width * thumbRatio;
        // At progress 1 the thumb sits flush against the right end of the track.
        float left = (width - thumbWidth) * progress;
        rect.set(left, 0, left + thumbWidth, height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}

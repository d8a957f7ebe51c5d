/*
 * Draws a column chart directly on the canvas from a list copied in by setData. The usable width
 * is split into equal slots, one per column. Each column rises from a shared baseline by its
 * percentage clamped to 0 to 100, with the percentage text above it and the value text below. A
 * colour of 0 in a value means the default colour is used. All sizes are dp scaled by the screen
 * density.
 */
package com.mitera.hunter.component.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mitera.hunter.component.homepage.viewmodel.bean.ColumnValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A column chart card: one column per value, its height the value's percentage, with the
 * percentage above and the value text under it, each in the value's own colours.
 */
public class HunterCardView extends View {

    private final List<ColumnValue> columns = new ArrayList<>();
    private final Paint columnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HunterCardView(Context context) {
        this(context, null);
    }

    public HunterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels are 11 dp and centred on the x they are drawn at. The view asks for at least 160
        // dp of height.
        textPaint.setTextSize(11 * density);
        setMinimumHeight((int) (160 * density));
    }

    /** The columns to draw; null draws none. */
    public void setData(List<ColumnValue> values) {
        columns.clear();
        if (values != null) {
            columns.addAll(values);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (columns.isEmpty()) {
            return;
        }
        // A 16 dp band is reserved above the tallest column for its percentage and below the
        // baseline for the value text.
        float textHeight = 16 * density;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        // Example: 300 px of free width and 3 columns give 100 px slots. At density 3 the column
        // width is min(50, 72) = 50 px.
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / columns.size();
        float columnWidth = Math.min(slot * 0.5f, 24 * density);
        for (int i = 0; i < columns.size(); i++) {
            ColumnValue value = columns.get(i);
            float centerX = getPaddingLeft() + slot * i + slot / 2;
            // Clamped, so 150 draws a full column labelled 100% and -5 draws a flat one labelled
            // 0%.
            int percentage = Math.max(0, Math.min(100, value.percentage));
            // Example: top 48, bottom 432 and 25% give 432 - 384 × 0.25 = 336, so the column spans
            // 336 to 432.
            float columnTop = bottom - (bottom - top) * percentage / 100f;
            // A colour of 0 counts as unset, so fully transparent black cannot be chosen and gives
            // the default instead.
            columnPaint.setColor(value.columnColor != 0 ? value.columnColor : Color.parseColor("#12ADA9"));
            canvas.drawRect(centerX - columnWidth / 2, columnTop, centerX + columnWidth / 2, bottom, columnPaint);
            textPaint.setColor(value.percentageColor != 0 ? value.percentageColor : Color.DKGRAY);
            canvas.drawText(percentage + "%", centerX, columnTop - 4 * density, textPaint);
            // Without a value text the column still shows its percentage.
            if (value.value != null) {
                textPaint.setColor(value.valueColor != 0 ? value.valueColor : Color.GRAY);
                canvas.drawText(value.value, centerX, bottom + 12 * density, textPaint);
            }
        }
    }
}

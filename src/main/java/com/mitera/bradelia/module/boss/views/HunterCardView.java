/*
 * Draws a row of columns from a list of values. setData copies the list and asks for a redraw, and
 * onDraw splits the padded width into one equal slot per value. Each column stands on a shared
 * baseline, rises by its clamped percentage, shows that percentage above it and the value's name
 * below it.
 */
package com.mitera.bradelia.module.boss.views;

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
 * A column chart of a hunter's card: one column per value, as high as its percentage, with the
 * percentage above it and the value's name below, each in the colours the value gives (0: a
 * default colour).
 */
public class HunterCardView extends View {

    private static final int DEFAULT_COLUMN_COLOR = Color.parseColor("#12ADA9");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    private final List<ColumnValue> values = new ArrayList<>();
    private final Paint columnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HunterCardView(Context context) {
        this(context, null);
    }

    public HunterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight((int) (160 * density));
    }

    /** Shows the columns; null shows none. */
    public void setData(List<ColumnValue> columnValues) {
        // The values are copied into this view's own list, so later changes to the caller's list
        // are not drawn until setData is called again.
        values.clear();
        if (columnValues != null) {
            values.addAll(columnValues);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.size();
        if (count == 0) {
            return;
        }
        // Keeps a band of 1.5 text sizes above the columns for the percentage labels and one below
        // for the names; columns only grow between top and bottom.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft();
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        // Example: a 300 px wide area with 3 values gives 100 px slots; at density 2 a column is
        // min(50, 48) = 48 px wide and the second one is centred at 150.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float columnWidth = Math.min(slot / 2f, 24 * density);
        for (int i = 0; i < count; i++) {
            ColumnValue value = values.get(i);
            if (value == null) {
                continue;
            }
            // Clamping keeps the column inside its band: 150 draws full height and reads "100%",
            // and -5 draws nothing and reads "0%".
            int percentage = Math.max(0, Math.min(100, value.percentage));
            float centerX = left + slot * i + slot / 2f;
            // Example: top 30, bottom 130 and 40% give a column top of 130 - 100 * 0.4 = 90.
            float columnTop = bottom - (bottom - top) * percentage / 100f;
            // A colour of 0 means the default, so a fully transparent colour can't be chosen here.
            columnPaint.setColor(value.columnColor != 0 ? value.columnColor : DEFAULT_COLUMN_COLOR);
            canvas.drawRect(centerX - columnWidth / 2f, columnTop, centerX + columnWidth / 2f, bottom, columnPaint);
            textPaint.setColor(value.percentageColor != 0 ? value.percentageColor : DEFAULT_TEXT_COLOR);
            canvas.drawText(percentage + "%", centerX, columnTop - textPaint.getTextSize() / 2f, textPaint);
            if (value.value != null) {
                textPaint.setColor(value.valueColor != 0 ? value.valueColor : DEFAULT_TEXT_COLOR);
                canvas.drawText(value.value, centerX, bottom + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
    }
}

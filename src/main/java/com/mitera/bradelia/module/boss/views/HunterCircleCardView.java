/*
 * Draws a stroked ring of coloured arcs at the left of the view, with its centre text inside and a
 * legend column of dots and city names to its right. setData only stores the bean and asks for a
 * redraw; onDraw lays the ring out from the current size and padding on every pass, so the same
 * bean fits any height.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mitera.hunter.component.homepage.viewmodel.bean.HunterCardCircleViewBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterCircleBean;

/**
 * A ring chart of a hunter's card: one arc per item (from its start angle over its own angle, in
 * its colour), the centre text inside the ring and the items' city names beside it.
 */
public class HunterCircleCardView extends View {

    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private HunterCardCircleViewBean bean;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float density;

    public HunterCircleCardView(Context context) {
        this(context, null);
    }

    public HunterCircleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(16 * density);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(TEXT_COLOR);
        setMinimumHeight((int) (160 * density));
    }

    /** Shows the ring of the bean; null shows nothing. */
    public void setData(HunterCardCircleViewBean bean) {
        this.bean = bean;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bean == null) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = arcPaint.getStrokeWidth();
        // The diameter is the smaller of the padded height and half the width, less one stroke
        // width so the thick stroke fits. Example: density 2, height 160 and width 400 give
        // min(160, 200) - 32 = 128; it never goes below 0.
        float diameter = Math.max(0, Math.min(height, getWidth() / 2f) - stroke);
        // The arc stroke is centred on the ring's edge, so shifting by half a stroke keeps its
        // outer half from being clipped.
        float left = getPaddingLeft() + stroke / 2f + 8 * density;
        float top = getPaddingTop() + (height - diameter) / 2f;
        ring.set(left, top, left + diameter, top + diameter);
        // The legend starts past the ring's right edge plus a full stroke and 16 dp.
        float legendX = ring.right + stroke + 16 * density;
        float legendY = getPaddingTop() + textPaint.getTextSize() * 1.5f;
        for (HunterCircleBean item : bean.circleItemInfoList) {
            if (item == null) {
                continue;
            }
            arcPaint.setColor(item.color);
            // drawArc counts 0 degrees at three o'clock, so subtracting 90 starts each arc at
            // twelve o'clock; both values are taken as degrees, and endRadian is the sweep length,
            // not an end angle.
            canvas.drawArc(ring, item.startRadian - 90, item.endRadian, false, arcPaint);
            if (item.cityName != null) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setColor(item.color);
                canvas.drawText("●", legendX, legendY, textPaint);
                textPaint.setColor(TEXT_COLOR);
                canvas.drawText(item.cityName, legendX + textPaint.getTextSize() * 1.5f, legendY, textPaint);
                // Only items with a city name add a legend line, each 1.8 text sizes below the
                // previous one.
                legendY += textPaint.getTextSize() * 1.8f;
            }
        }
        if (bean.circleCenterText != null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(TEXT_COLOR);
            // A third of the text size lowers the baseline so the text sits roughly centred in the
            // ring.
            canvas.drawText(bean.circleCenterText, ring.centerX(), ring.centerY() + textPaint.getTextSize() / 3f, textPaint);
        }
    }
}

/*
 * Draws short samples as vertical bars mirrored about the view's horizontal centre, laid out left
 * to right. Each bar is 1/1201 of the view width wide, filled in anti-aliased white over a cleared
 * background.
 */
package com.mitera.bradelia.module.contacts.sr.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lordera.util.ScreenUtils;

import java.util.LinkedList;

/**
 * 录制过程中的声音波形图
 */
public class RecordingWaveformView extends View {
    private static int defaultSampleCount = 320;

    private Paint paint;
    private final int barGap;
    private final LinkedList<Short> samples;

    public RecordingWaveformView(Context context) {
        this(context, null);
    }

    public RecordingWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RecordingWaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barGap = ScreenUtils.dpToPx(context, 2);
        samples = new LinkedList<>();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(0f);
        paint.setAntiAlias(true);
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
    }

    /**
     * Holds the view's monitor while it walks the sample list, so other code that synchronizes on
     * this view is kept out during drawing.
     */
    private synchronized void drawBars(Canvas canvas) {
        final float maxWidth = getWidth();
        final float mCenterY = getHeight() / 2f;
        // Integer division before the float conversion: a content height of 201 px gives 100.
        final float maxHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        final float pieceWidth = maxWidth / 1201f;

        float offsetX = 0;
        for (Short sample : samples) {
            // The half-height is |sample| / 8192 of maxHeight minus the gap, and the gap is then
            // added outside it. For example, maxHeight 100, barGap 4 and sample 4096 give ny 48,
            // so the bar reaches 52 px above and below the centre.
            float ny = Math.abs(sample) / 8192f * (maxHeight - barGap);
            float nx = offsetX + pieceWidth;
            canvas.drawRect(offsetX, mCenterY + ny + barGap, nx, mCenterY - ny - barGap, paint);
            offsetX = nx;
        }

    }


}

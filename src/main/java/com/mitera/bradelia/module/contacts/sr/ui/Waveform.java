package com.mitera.bradelia.module.contacts.sr.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lordera.util.ScreenUtils;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;

/**
 * The waveform of a voice message: one bar per sample of its {@link AudioSummary}, the played
 * part (the summary's progress, 0 to 100) in a stronger colour.
 */
public class Waveform extends View implements AudioSummary.Listener {
    private final Paint playedPaint;
    private final Paint restPaint;
    private final int barGap;
    private AudioSummary source;
    private short[] samples;

    public Waveform(Context context) {
        this(context, null);
    }

    public Waveform(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Waveform(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barGap = ScreenUtils.dpToPx(context, 1);
        playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playedPaint.setStyle(Paint.Style.FILL);
        playedPaint.setColor(Color.WHITE);
        restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        restPaint.setStyle(Paint.Style.FILL);
        restPaint.setColor(Color.argb(128, 255, 255, 255));
    }

    /** The voice whose waveform and progress are shown; the old one is let go. */
    public void setSource(AudioSummary source) {
        if (this.source != null && this.source != source) {
            this.source.setListener(null);
        }
        this.source = source;
        this.samples = null;
        if (source != null) {
            source.setListener(this);
        }
        invalidate();
    }

    /** Asks the source for its waveform; it is drawn once decoded. */
    public void start() {
        if (source != null) {
            source.setListener(this);
            source.requestWaveform();
        }
    }

    /** Draws the current progress of the source again. */
    public void refreshProgress() {
        postInvalidate();
    }

    @Override
    public void onWaveformReady(short[] waveform) {
        samples = waveform;
        postInvalidate();
    }

    @Override
    public void onProgress() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        short[] data = samples;
        if (data == null || data.length == 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float maxHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float pieceWidth = width / data.length;
        int progress = source != null ? source.getProgress() : 0;
        float playedX = getPaddingLeft() + width * Math.max(0, Math.min(progress, 100)) / 100f;
        float x = getPaddingLeft();
        for (short sample : data) {
            float barHeight = Math.abs(sample) / 32768f * (maxHeight - barGap) + barGap;
            canvas.drawRect(x, centerY - barHeight, x + Math.max(pieceWidth - barGap, 1f),
                    centerY + barHeight, x < playedX ? playedPaint : restPaint);
            x += pieceWidth;
        }
    }
}

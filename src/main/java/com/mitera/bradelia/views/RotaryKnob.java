/*
 * Runs a ValueAnimator from 0 to max, looping every two seconds at constant speed, and only while
 * the view is attached; each frame stores the value in progress and redraws. onDraw turns progress
 * into a clockwise arc starting at the top over a grey full ring, and centres the two texts one
 * above the other. setMax and setText work before or after attaching, and setMax also retargets an
 * animator that is already running.
 */
package com.mitera.bradelia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning ring with a text and a smaller sub text in its middle, shown while a resume is
 * being synchronised. The ring fills up to {@link #setMax(int)} once a cycle.
 */
public class RotaryKnob extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    /**
     * Kept at least 1 by setMax, so the sweep division in onDraw never divides by zero.
     */
    private int max = 100;
    private float progress;
    private String text = "";
    private String subText = "";

    public RotaryKnob(Context context) {
        this(context, null);
    }

    public RotaryKnob(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotaryKnob(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#15B3B3"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        subTextPaint.setColor(Color.parseColor("#999999"));
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The value of a full ring. */
    public void setMax(int max) {
        // setMax(0) or a negative value becomes 1.
        this.max = Math.max(1, max);
        if (animator != null) {
            animator.setFloatValues(0, this.max);
        }
    }

    public int getMax() {
        return max;
    }

    /** The texts in the middle of the ring. */
    public void setText(String text, String subText) {
        this.text = text == null ? "" : text;
        this.subText = subText == null ? "" : subText;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach from the current max, since detaching discards
        // the previous one.
        animator = ValueAnimator.ofFloat(0, max);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // The animated value is a float between 0 and max, used directly as the progress.
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling and dropping the animator stops redraws of a detached view and lets the
            // next attach start a fresh one.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        // The oval is inset by the stroke width on every side so the ring's stroke stays inside
        // the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        // -90 degrees starts the arc at the top; the sweep is the share of a full turn, e.g.
        // progress 25 of max 100 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, arcPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The main text's baseline is the centre, so it sits just above the middle; the sub text's
        // baseline is 1.5 times its own size lower.
        canvas.drawText(text, cx, cy, textPaint);
        canvas.drawText(subText, cx, cy + subTextPaint.getTextSize() * 1.5f, subTextPaint);
    }
}

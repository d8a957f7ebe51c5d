/*
 * Draws a fixed full ring as a track and, over it, a 90-degree arc with round ends, both with the
 * same 3dp stroke. startSpinning runs an endless linear animator from 0 to 360 once a second. Each
 * update stores the angle in startAngle and invalidates, so onDraw redraws the arc at that start
 * angle. stopSpinning cancels and drops the animator; startSpinning calls it first, so only one
 * animator writes the angle, and detaching from the window calls it too.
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
 * A ring with a turning arc, shown while something is being worked on.
 */
public class CircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator spinner;
    /**
     * Start of the arc in degrees, measured clockwise from the 3 o'clock position as
     * Canvas.drawArc measures it; only the spinner's updates set it, so it stays where it was when
     * spinning stops.
     */
    private float startAngle;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp turned into pixels for this screen; both paints share it so the arc lies exactly
        // over the track.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#15B3B3"));
    }

    /** Starts turning the arc; it turns until the view leaves the window. */
    public void startSpinning() {
        stopSpinning();
        spinner = ValueAnimator.ofFloat(0, 360);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    public void stopSpinning() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    public boolean isSpinning() {
        // False whenever stopSpinning has run, because that sets the field to null.
        return spinner != null && spinner.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the bounds are inset by half the stroke width;
        // without this the outer half of the ring would be clipped at the view's edges. For
        // example, a 6px stroke in a 100x100 view with no padding gives bounds from 3,3 to 97,97.
        float inset = arcPaint.getStrokeWidth() / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        // useCenter false draws only the curved stroke, not a wedge to the centre.
        canvas.drawArc(bounds, startAngle, 90, false, arcPaint);
    }
}

package com.mitera.bradelia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip that drops over the home list after a refresh with a short text such as "list
 * updated": a coloured band whose colour spreads from the centre (the ripple) under the text.
 */
public class F1RefreshRippleAnimationView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String showText = "";
    private long duration = 1000;
    private float rippleFraction;
    private ValueAnimator animator;

    public F1RefreshRippleAnimationView(Context context) {
        this(context, null);
    }

    public F1RefreshRippleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F1RefreshRippleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.parseColor("#15B3B3"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setShowText(String text) {
        showText = text == null ? "" : text;
        invalidate();
    }

    /** The text size in pixels. */
    public void setTextSize(float px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    /** How long the ripple takes to fill the strip, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Spreads the colour from the centre to the edges. */
    public void startRipple() {
        stopRipple();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            rippleFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops the ripple where it is. */
    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Stops the ripple and puts the strip back out of sight, above its place. */
    public void reset() {
        stopRipple();
        rippleFraction = 0;
        int height = getHeight();
        setTranslationY(height > 0 ? -height : 0);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float half = width / 2f * rippleFraction;
        canvas.drawRect(width / 2f - half, 0, width / 2f + half, height, bgPaint);
        if (!TextUtils.isEmpty(showText)) {
            float y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(showText, width / 2f, y, textPaint);
        }
    }
}

package com.mitera.bradelia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The "how hot is this job" bar: a track that fills up to the job's level with an animation.
 * While it fills, the listener gets the distance from the filled end to the bar's right edge, so
 * a label can follow the end.
 */
public class JobHotLevelProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float level = 1f;
    private float shown;

    public JobHotLevelProgressView(Context context) {
        this(context, null);
    }

    public JobHotLevelProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobHotLevelProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#F2F2F2"));
        fillPaint.setColor(Color.parseColor("#FF7E00"));
    }

    /** The level to fill to, from 0 to 1. */
    public void setLevel(float level) {
        this.level = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    /** Fills the bar from empty to its level, reporting the right margin of the filled end. */
    public void startAnimation(OnProgressListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, level);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            shown = (float) animation.getAnimatedValue();
            invalidate();
            if (listener != null) {
                listener.onProgress((int) (getWidth() * (1f - shown)));
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.set(0, 0, getWidth() * shown, getHeight());
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }

    /** Told, while the bar fills, how far the filled end is from the right edge, in pixels. */
    public interface OnProgressListener {
        void onProgress(int rightMargin);
    }
}

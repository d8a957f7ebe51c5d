package com.webank.facenum.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan bar shown while the video uploads: a line that moves from initHeight (from the bottom)
 * across endHeight, again and again, until the exit animation fades it out.
 */
public class UploadAnimView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float initHeight;
    private float endHeight;
    private float progress;
    private ValueAnimator scan;

    public UploadAnimView(Context context) {
        this(context, null);
    }

    public UploadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff409eff);
        paint.setStrokeWidth(4f);
    }

    public void setInitHeight(float initHeight) {
        this.initHeight = initHeight;
    }

    public void setEndHeight(float endHeight) {
        this.endHeight = endHeight;
    }

    /** Runs the scan over duration ms; alpha is the bar's opacity (0..1). */
    public void startScanAnimation(long duration, float alpha) {
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        if (scan != null) {
            scan.cancel();
        }
        scan = ValueAnimator.ofFloat(0f, 1f);
        scan.setDuration(duration);
        scan.setRepeatCount(ValueAnimator.INFINITE);
        scan.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scan.start();
    }

    /** Stops the scan, fades out over duration ms, then tells the callback. */
    public void startExitAnimation(long duration, AnimationHelper.AnimationEndCallback callback) {
        if (scan != null) {
            scan.cancel();
            scan = null;
        }
        AnimationHelper.fadeOut(this, duration, callback);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - initHeight - progress * endHeight;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}

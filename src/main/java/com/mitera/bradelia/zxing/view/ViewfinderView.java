package com.mitera.bradelia.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's overlay: the area outside the viewfinder square is darkened and the points the
 * decoder finds are drawn as dots. Built around another viewfinder, it only passes found points
 * on to that one (the decoder's callback).
 */
public final class ViewfinderView extends View implements ResultPointCallback {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> points = new ArrayList<>();
    private final ViewfinderView target;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.target = null;
        maskPaint.setColor(Color.parseColor("#60000000"));
        framePaint.setColor(Color.parseColor("#15B3B3"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        pointPaint.setColor(Color.parseColor("#FFC000"));
    }

    /** A callback that passes the decoder's points on to the shown viewfinder. */
    public ViewfinderView(ViewfinderView target) {
        super(target.getContext());
        this.target = target;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (target != null) {
            target.foundPossibleResultPoint(point);
            return;
        }
        synchronized (points) {
            points.add(point);
            if (points.size() > 20) {
                points.remove(0);
            }
        }
        postInvalidate();
    }

    /** Clears the found points and draws again. */
    public void drawViewfinder() {
        synchronized (points) {
            points.clear();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 4;
        Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
        synchronized (points) {
            for (ResultPoint point : points) {
                canvas.drawCircle(frame.left + point.getX() * frame.width() / Math.max(1, width),
                        frame.top + point.getY() * frame.height() / Math.max(1, height), 6, pointPaint);
            }
        }
    }
}

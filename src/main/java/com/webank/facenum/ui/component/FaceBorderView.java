package com.webank.facenum.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Covers the camera preview with a mask that leaves an oval for the head, drawn with a border
 * (its colour shows the detection state) and an outer frame line.
 */
public class FaceBorderView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public FaceBorderView(Context context) {
        this(context, null);
    }

    public FaceBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0xff000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6f);
        borderPaint.setColor(0xb3ffffff);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(0xffffffff);
    }

    /**
     * The head oval in screen pixels: 70% of the screen width, 4:5 (width:height), centred
     * horizontally, its top at 18% of the screen height.
     */
    public static Rect getBorderRect(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * 0.7f);
        int height = width * 5 / 4;
        int left = (dm.widthPixels - width) / 2;
        int top = (int) (dm.heightPixels * 0.18f);
        return new Rect(left, top, left + width, top + height);
    }

    /** The head oval in this view's coordinates. */
    public RectF getHeadRect() {
        return new RectF(getBorderRect(getContext()));
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF head = getHeadRect();
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addOval(head, Path.Direction.CW);
        canvas.drawPath(path, maskPaint);
        canvas.drawOval(head, borderPaint);
        RectF frame = new RectF(head.left - 12, head.top - 12, head.right + 12, head.bottom + 12);
        canvas.drawOval(frame, framePaint);
    }
}

package com.lordera.ab.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The overlay laid over a page while it is shown to the A/B server: a thin frame marking the page
 * as recorded. It takes no touches.
 */
public class LayerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LayerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#8812ADA9"));
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        setClickable(false);
        setFocusable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}

/*
 * Draws a stroked rectangle the size of a host view, as a layer added to that view's foreground or
 * background, and only while the global border switch is on. The colour comes from the element's
 * stats string, parsed as an Android colour, with red as the fallback.
 */
package com.lordera.analysis.layoutborder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

/**
 * 控件边框绘制
 *
 */
public class BorderDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.RED;
    private final Rect bounds;

    public BorderDrawable(View parentView, SelectorNode.ElementStats stats) {
        // The bounds are fixed at the view's size when this drawable is built, so a later resize
        // does not move the border, and a view not yet laid out gives a 0x0 rectangle.
        bounds = new Rect(0, 0, parentView.getWidth(), parentView.getHeight());
        paint.setStyle(Paint.Style.STROKE);

        if (stats != null && !TextUtils.isEmpty(stats.color)) {
            try {
                // An unparsable colour string makes parseColor throw; the exception is printed and
                // the colour stays red.
                color = Color.parseColor(stats.color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        paint.setColor(color);
        paint.setStrokeWidth(10.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        // The switch is checked at draw time, so turning it off hides borders at the next redraw
        // even while the layers are still attached.
        if (BorderSwitch.isEnabled()) {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

package com.mitera.bradelia.module.block.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that draws its text bold by thickening the strokes (fake bold) rather than through a
 * bold font, so it looks the same with every font. Only {@link Typeface#BOLD} (1) thickens; any
 * other style leaves the text as it is.
 */
public class FakeBoldStyle extends MetricAffectingSpan {
    private final int style;

    public FakeBoldStyle(int style) {
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if ((style & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
    }
}

package com.mitera.bradelia.utils;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Colours a range of text: the text in one colour on a background of another.
 */
public class ColorRangeSpan extends CharacterStyle {
    private final int textColor;
    private final int backgroundColor;

    public ColorRangeSpan(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textColor);
        paint.bgColor = backgroundColor;
    }
}

package com.mitera.bradelia.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Drawables for text.
 */
public class DrawableUtils {
    /**
     * The drawable resource sized to the view's text height, for an image inside the text; null
     * when the id names nothing.
     */
    public static Drawable getDrawable(int resId, TextView view) {
        if (resId == 0 || view == null) return null;
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(view.getContext(), resId);
        } catch (RuntimeException e) {
            return null;
        }
        if (drawable == null) return null;
        int size = (int) Math.ceil(view.getTextSize());
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}

package com.mitera.bradelia.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an input within 50 characters, counted as {@link TextLengthLimiter} counts them (two
 * half-width characters are one). Typed text that would go over is cut.
 */
public class InputLengthFilter implements InputFilter {
    private static final int MAX_LENGTH = 50;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keptUnits = StringUtils2.getTextLength(dest.subSequence(0, dstart))
                + StringUtils2.getTextLength(dest.subSequence(dend, dest.length()));
        int room = MAX_LENGTH * 2 - keptUnits;
        if (room <= 0) return "";
        int units = 0;
        for (int i = start; i < end; i++) {
            units += source.charAt(i) < 0x80 ? 1 : 2;
            if (units > room) return source.subSequence(start, i);
        }
        return null;
    }
}

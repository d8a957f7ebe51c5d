/*
 * Strips line breaks, both halves of any surrogate pair (so every character outside the basic
 * plane) and other-symbol characters from inserted text.
 */
package com.mitera.bradelia.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps line breaks and emoji out of a one-line text input.
 */
public class TextInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == '\n' || c == '\r' || Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                changed = true;
                continue;
            }
            kept.append(c);
        }
        // Null tells the framework to accept the insertion unchanged, so a filtered copy is built
        // only when something was dropped.
        return changed ? kept.toString() : null;
    }
}

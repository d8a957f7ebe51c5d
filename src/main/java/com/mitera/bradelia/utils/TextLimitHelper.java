package com.mitera.bradelia.utils;

import android.content.Context;

/**
 * A least and most length for an input, with its count view; see {@link TextLengthLimiter}.
 */
public class TextLimitHelper extends TextLengthLimiter {
    public TextLimitHelper(Context context, int maxLength) {
        super(context, maxLength);
    }

    public TextLimitHelper(Context context, int minLength, int maxLength) {
        super(context, minLength, maxLength);
    }
}

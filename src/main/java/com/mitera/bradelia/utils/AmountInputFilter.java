package com.mitera.bradelia.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an input take only an amount: digits with at most one point and two decimals.
 */
public class AmountInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder(dest);
        result.replace(dstart, dend, source.subSequence(start, end).toString());
        String text = result.toString();
        if (text.isEmpty()) return null;
        if (!text.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return "";
        }
        return null;
    }
}

package com.mitera.bradelia.utils;

import android.view.View;

/**
 * Warns about an input: the input shakes and the warning shows.
 */
public class InputWarning {
    public static void show(View input, String warning) {
        ErrorTipUtils.showTip(input, warning);
    }
}

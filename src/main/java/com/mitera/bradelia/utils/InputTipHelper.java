package com.mitera.bradelia.utils;

import android.widget.EditText;

/**
 * Tells the user what is wrong with an input: the input shakes and the tip shows.
 */
public class InputTipHelper {
    public static void showTip(EditText input, String tip) {
        ErrorTipUtils.showTip(input, tip);
    }
}

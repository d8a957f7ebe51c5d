package com.mitera.bradelia.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Decides whether a touch should close the keyboard.
 */
public class KeyboardUtil {
    /** Whether the touch falls outside the focused text input, so the keyboard may close. */
    public static boolean isTouchOutside(View focused, MotionEvent event) {
        if (!(focused instanceof EditText) || event == null) return false;
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + focused.getWidth()
                || y < location[1] || y > location[1] + focused.getHeight();
    }
}

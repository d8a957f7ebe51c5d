/*
 * Fetches the WindowManager system service from the given context by casting getSystemService.
 */
package com.mitera.hunter.foundation.utils;

import android.content.Context;
import android.view.WindowManager;

public class WindowManagerHelper {

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

}

/*
 * Helpers that bind a click throttle to a view and can show a short message at the same time. Both
 * public paths go through bindThrottledClick, which skips a null view. The message step runs only
 * for text that LText.empty does not treat as empty.
 */
package com.mitera.bradelia.utils;

import android.view.View;

import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

public class ViewClickUtils {

    public static void setThrottledClick(View view) {
        bindThrottledClick(view);
    }

    public static void setThrottledClickWithToast(View view, String toast) {
        bindThrottledClick(view);
        // The message shows at once when this is called, not when the view is clicked, and it
        // shows even when the view was null.
        showToast(toast);
    }

    /** An input over its most length: its clicks pause and the limit shows. */
    public static void warnTooLong(View view, String maxLength) {
        // The message reads 最多可输入N个字 with maxLength as N, so "30" gives 最多可输入30个字.
        setThrottledClickWithToast(view, "最多可输入" + maxLength + "个字");
    }

    private static void bindThrottledClick(final View view) {
        if (view == null) return;
        // Every bind goes through the one shared ClickThrottler instance, which has its interval
        // set to 700 before each bind.
        ClickThrottler.getInstance().setInterval(700L).bind(view);
    }

    private static void showToast(String toast) {
        if (LText.empty(toast)) return;
        T.ss(toast);
    }
}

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
        // The toast still shows when the view is null, because only the binding step checks it.
        showToast(toast);
    }

    /** An input left empty: its clicks pause for a moment. */
    public static void warnEmpty(View view) {
        setThrottledClick(view);
    }

    /** An input over its most length: its clicks pause and the limit shows. */
    public static void warnTooLong(View view, String maxLength) {
        setThrottledClickWithToast(view, "最多可输入" + maxLength + "个字");
    }

    /** Same as setThrottledClick: an input that needs the user's attention. */
    public static void highlightEmpty(View view) {
        setThrottledClick(view);
    }

    /** Same as setThrottledClick. */
    public static void shake(View view) {
        setThrottledClick(view);
    }

    /** Same as setThrottledClick. */
    public static void showInputError(View view) {
        setThrottledClick(view);
    }

    /** Same as setThrottledClickWithToast: the input needs attention and the message shows. */
    public static void highlightError(View view, String message) {
        setThrottledClickWithToast(view, message);
    }

    /** Same as setThrottledClickWithToast. */
    public static void showError(View view, String message) {
        setThrottledClickWithToast(view, message);
    }

    /** Same as setThrottledClickWithToast. */
    public static void showInputError(View view, String message) {
        setThrottledClickWithToast(view, message);
    }

    /** Same as setThrottledClickWithToast. */
    public static void showTip(View view, String message) {
        setThrottledClickWithToast(view, message);
    }

    private static void bindThrottledClick(final View view) {
        if (view == null) return;
        // The interval is set to 700 on every call, just before the view is bound.
        ClickThrottler.getInstance().setInterval(700L).bind(view);
    }

    private static void showToast(String toast) {
        if (LText.empty(toast)) return;
        T.ss(toast);
    }
}

package com.zalsara.lbase.widget;

/**
 * Older name of T's short toast.
 */
public class ToastUtil {

    /** Shows a short toast, as T.ss does. */
    public static void ss(CharSequence text) {
        T.ss(text);
    }
}

package com.zalsara.lbase.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalsara.lbase.LBase;

/**
 * Shows toasts on the application context. Calls from other threads are posted to the main
 * thread; empty texts show nothing.
 */
public class T {

    private static Handler mainHandler;

    /** Shows a short toast. */
    public static void ss(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** Shows a short toast with the string resource. */
    public static void ss(int resId) {
        if (LBase.getContext() == null) {
            return;
        }
        ss(LBase.getContext().getString(resId));
    }

    /** Shows a short toast with the string resource, read from the given context. */
    public static void ss(android.content.Context context, int resId) {
        if (context == null) {
            ss(resId);
            return;
        }
        ss(context.getString(resId));
    }

    /** Shows a long toast. */
    public static void sl(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Shows a long toast with the string resource. */
    public static void sl(int resId) {
        if (LBase.getContext() == null) {
            return;
        }
        sl(LBase.getContext().getString(resId));
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text) || LBase.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(LBase.getContext(), text, duration).show();
            return;
        }
        synchronized (T.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LBase.getContext(), text, duration).show();
            }
        });
    }
}

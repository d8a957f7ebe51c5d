package com.lordera.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts that may be asked for from any thread: each is shown on the main thread and replaces the
 * one on screen.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Read and written on the main thread only. */
    private static Toast current;

    private ToastUtils() {
    }

    /** A short toast of the text; empty text shows nothing. */
    public static void showText(Context context, CharSequence text) {
        showText(context, text, Toast.LENGTH_SHORT, -1);
    }

    /**
     * A toast of the text at the gravity (-1 for the default place). A duration of up to 2000 ms
     * (or Toast.LENGTH_SHORT) is short, anything longer long.
     */
    public static void showText(Context context, CharSequence text, int durationMillis, int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final int duration = durationMillis == Toast.LENGTH_LONG || durationMillis > 2000
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        runOnMain(() -> {
            Toast toast = Toast.makeText(appContext, text, duration);
            if (gravity != -1) {
                toast.setGravity(gravity, 0, 0);
            }
            show(toast);
        });
    }

    private static void show(Toast toast) {
        if (current != null) {
            current.cancel();
        }
        current = toast;
        toast.show();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Builds a toast around a view of the caller's own. */
    public static class Builder {
        private final Context context;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public CustomToast build() {
            return new CustomToast(context, customView);
        }
    }

    /** A built toast, short and centred; show() puts it on screen from any thread. */
    public static class CustomToast {
        private final Context context;
        private final View view;

        CustomToast(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public void show() {
            if (context == null || view == null) {
                return;
            }
            runOnMain(() -> {
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.show(toast);
            });
        }
    }
}

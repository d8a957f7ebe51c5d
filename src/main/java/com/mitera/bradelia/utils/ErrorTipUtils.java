package com.mitera.bradelia.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.Toast;

/**
 * Points the user at a field that needs attention: the field shakes and the message shows.
 */
public class ErrorTipUtils {
    /** Shakes the view and shows the message. */
    public static void showTip(View view, String message) {
        if (view == null) return;
        shake(view);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shakes the view. */
    public static void showError(View view) {
        showTip(view, null);
    }

    /** Shakes the view sideways a few times. */
    static void shake(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(400);
        animation.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(animation);
    }
}

package com.mitera.bradelia.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The app's shared loading dialog: one at a time, shown over a screen while it waits.
 */
public class LoadingHelper {
    private static ProgressDialog dialog;

    /** Shows the loading dialog over the screen, replacing one already shown. */
    public static void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) return;
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Closes the loading dialog when one is shown. */
    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // Its screen is already gone.
            }
            dialog = null;
        }
    }
}

package com.mitera.bradelia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Checks on the screen behind a context.
 */
public class ActivityUtils {
    /**
     * Whether nothing may be shown on the context any more: it is null, or its activity is
     * finishing or destroyed. A context without an activity is valid.
     */
    public static boolean isInvalid(Context context) {
        if (context == null) return true;
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) break;
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

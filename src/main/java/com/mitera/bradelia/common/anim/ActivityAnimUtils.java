package com.mitera.bradelia.common.anim;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;

/**
 * Starting and closing screens with a transition type; see {@link ActivityNavigator} for the
 * types.
 */
public class ActivityAnimUtils {
    public static void startActivityForResult(Context context, Intent intent, int requestCode, int animType) {
        ActivityNavigator.startActivityForResult(context, intent, requestCode, animType);
    }

    public static void finishActivity(Context context, int animType) {
        ActivityNavigator.finishActivity(context, animType);
    }
}

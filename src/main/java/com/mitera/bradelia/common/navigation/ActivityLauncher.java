/*
 * Static entry points for starting screens, starting them for a result and closing them; every
 * method passes its arguments unchanged to ActivityNavigator.
 */
package com.mitera.bradelia.common.navigation;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;

/**
 * Starting and closing screens; see {@link ActivityNavigator}.
 */
public class ActivityLauncher {
    /**
     * Same call as startActivity; both names forward to the one navigator method.
     */
    public static void launch(Context context, Intent intent) {
        ActivityNavigator.startActivity(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        ActivityNavigator.startActivity(context, intent);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    public static void finishActivity(Context context) {
        ActivityNavigator.finishActivity(context);
    }
}

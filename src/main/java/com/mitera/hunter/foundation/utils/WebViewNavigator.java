/*
 * Opens a URL in the app's WebViewActivity, and broadcasts the action
 * ConfigKeys.receiverColoseSafeWindows.
 */
package com.mitera.hunter.foundation.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.lordera.app.AppGlobals;

public class WebViewNavigator {

    /**
     * Returns false only if starting the activity throws; an empty or null URL opens nothing but
     * still returns true.
     */
    public static boolean openUrl(String urlStr) {

        if (!TextUtils.isEmpty(urlStr)) {
            try {
                Intent intent = new Intent(App.get(), WebViewActivity.class);
                // Needed to start an activity from the application context, which is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("DATA_URL", urlStr);
                intent.putExtra(ConfigKeys.dataFrom, "from_security_framwork");
                App.get().getContext().startActivity(intent);

            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public static void sendBroadcastAction() {
        Intent intent = new Intent();
        intent.setAction(ConfigKeys.receiverColoseSafeWindows);
        AppGlobals.getContext().sendBroadcast(intent);
    }
}

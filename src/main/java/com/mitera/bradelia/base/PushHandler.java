package com.mitera.bradelia.base;

import android.content.Context;

import com.mitera.bradelia.utils.ClientUtils;

/**
 * The app's handler of push messages: a notification is shown as a system notification while the
 * app is in the background. In the foreground the chat connection delivers the messages itself.
 */
public class PushHandler {

    /** A notification message: shown unless the app is in the foreground. */
    public void onNotification(Context context, String title, String text, String url, boolean appForeground) {
        if (appForeground || context == null) {
            return;
        }
        String content = text == null ? "" : text;
        if (title != null && title.length() > 0) {
            content = title + (content.isEmpty() ? "" : ": " + content);
        }
        ClientUtils.sendNotification(context, "push", content, url, System.currentTimeMillis(), 0L, null);
    }

}

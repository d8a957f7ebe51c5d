package com.mitera.bradelia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.LBase;

/**
 * Receives, in the message process, the requests to show a notification that other parts of the
 * app broadcast (action {@link #ACTION}, extras "title", "url", "msgId", "fromUserId") and shows
 * them.
 */
public class NotifyReceiver extends BroadcastReceiver {
    public static final String ACTION = ConfigKeys.packageName + ".NOTIFY_ACTION";

    private static NotifyReceiver instance;

    /** Starts receiving in this process; a second call changes nothing. */
    public static synchronized void init() {
        if (instance != null) return;
        Context context = LBase.getContext();
        if (context == null) return;
        instance = new NotifyReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(instance, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(instance, new IntentFilter(ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        ClientUtils.showNotify(context, "mqtt", intent.getStringExtra("title"), intent.getStringExtra("url"),
                intent.getLongExtra("msgId", 0), intent.getLongExtra("fromUserId", 0), null);
    }
}

/*
 * A single app-wide receiver that, once registered on the application, shows a one-button dialog
 * on the current screen when the verify action arrives. The dialog text is the message carried in
 * the broadcast, or a fixed default when that message is missing or empty.
 */
package com.mitera.bradelia.common.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ActivityTracker;

/**
 * Tells the user when the server wants to check that requests come from a person: a request was
 * refused for that reason, with the server's message.
 */
public class MachineVerifyRecerver extends BroadcastReceiver {
    private static final MachineVerifyRecerver INSTANCE = new MachineVerifyRecerver();

    /**
     * Guards register so the receiver is added to the application at most once; it is never reset
     * here.
     */
    private boolean registered;

    public static MachineVerifyRecerver getInstance() {
        return INSTANCE;
    }

    /** Starts listening for the check; a second call changes nothing. */
    public synchronized void register(Application application) {
        if (registered || application == null) return;
        registered = true;
        // From Android 13 the call carries the not-exported flag; older versions have no such
        // parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(this, new IntentFilter(ConfigKeys.receiverMachineVerifyAction),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(this, new IntentFilter(ConfigKeys.receiverMachineVerifyAction));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConfigKeys.receiverMachineVerifyAction.equals(intent.getAction())) return;
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // Without a current screen there is nothing to host the dialog, so the broadcast is
        // dropped.
        if (activity == null) return;
        String message = intent.getStringExtra(ConfigKeys.dataString);
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("安全验证")
                .setDesc(TextUtils.isEmpty(message) ? "操作过于频繁，请稍后再试" : message)
                .setPositiveAction("知道了")
                .build()
                .show();
    }
}

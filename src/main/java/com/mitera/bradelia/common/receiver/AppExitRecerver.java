/*
 * A single app-wide receiver that, once registered on the application, finishes the tracked
 * screens one by one when the exit action arrives.
 */
package com.mitera.bradelia.common.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ActivityTracker;

/**
 * Closes every screen of the app when it is asked to exit.
 */
public class AppExitRecerver extends BroadcastReceiver {
    private static final AppExitRecerver INSTANCE = new AppExitRecerver();

    /**
     * Set before registering so a repeated register call returns early instead of registering the
     * same receiver twice; nothing here clears it.
     */
    private boolean registered;

    public static AppExitRecerver getInstance() {
        return INSTANCE;
    }

    /** Starts listening for the exit request; a second call changes nothing. */
    public synchronized void register(Application application) {
        if (registered || application == null) return;
        registered = true;
        // The not-exported flag exists from Android 13 on; older versions take the call without
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(this, new IntentFilter(ConfigKeys.receiverAppExit),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(this, new IntentFilter(ConfigKeys.receiverAppExit));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConfigKeys.receiverAppExit.equals(intent.getAction())) return;
        Activity activity;
        // Asks the tracker for the top screen again after each finish, stopping once it reports
        // none.
        while ((activity = ActivityTracker.getInstance().getTopActivity()) != null) {
            activity.finish();
        }
    }
}

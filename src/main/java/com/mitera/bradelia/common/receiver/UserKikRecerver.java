package com.mitera.bradelia.common.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;

/**
 * Signs the user out when the server refuses the sign-in (the account was signed in elsewhere or
 * the token expired), tells them why, and restarts the app at its first screen, which leads to
 * the sign-in screen.
 */
public class UserKikRecerver extends BroadcastReceiver {
    private static final UserKikRecerver INSTANCE = new UserKikRecerver();

    private boolean registered;

    public static UserKikRecerver getInstance() {
        return INSTANCE;
    }

    /** Starts listening for refused sign-ins; a second call changes nothing. */
    public synchronized void register(Application application) {
        if (registered || application == null) return;
        registered = true;
        LocalBroadcastManager.getInstance(application)
                .registerReceiver(this, new IntentFilter(ConfigKeys.receiverLoginErrorAction));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConfigKeys.receiverLoginErrorAction.equals(intent.getAction())) return;
        if (!UserManager.isLogin()) return;
        Context appContext = context.getApplicationContext();
        UserManager.clearAccount(appContext, true);
        String reason = intent.getStringExtra(ConfigKeys.dataString);
        if (!TextUtils.isEmpty(reason)) {
            Toast.makeText(appContext, reason, Toast.LENGTH_LONG).show();
        }
        Intent restart = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (restart != null) {
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(restart);
        }
    }
}

package com.mitera.bradelia.config.custom;

import android.content.Context;

import com.mitera.bradelia.data.store.UserManager;

/**
 * Cleans up before the app switches to another server: the sign-in and the chat server
 * addresses of the old server are of no use on the new one.
 */
public class HostSwitchHandler {
    public static void onHostSwitch(Context context) {
        UserManager.clearAccount(context, false);
        MqttIpManager.getInstance().clearCache();
    }
}

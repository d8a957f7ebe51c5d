package com.mitera.bradelia.module.main.fragment.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;

/**
 * Turns the broadcasts about the "my" tab into messages of its MessageHelper: a data refresh
 * (refreshF3DataAction, 0), the stored user changed (refreshF3LocalDataAction, 4 with the user)
 * and a bar item sync (refreshF3ItemAction, 3 with the item JSON under "bar_items").
 */
public class RefreshF3Receiver extends BroadcastReceiver {
    public static final IntentFilter FILTER = new IntentFilter();

    static {
        FILTER.addAction(ConfigKeys.refreshF3DataAction);
        FILTER.addAction(ConfigKeys.refreshF3LocalDataAction);
        FILTER.addAction(ConfigKeys.refreshF3ItemAction);
    }

    private final MessageHelper messageHelper;

    public RefreshF3Receiver(MessageHelper messageHelper) {
        this.messageHelper = messageHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (messageHelper == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ConfigKeys.refreshF3DataAction.equals(action)) {
            messageHelper.sendEmptyMessage(MessageHelper.MSG_REFRESH);
        } else if (ConfigKeys.refreshF3LocalDataAction.equals(action)) {
            messageHelper.obtainMessage(4, UserManager.getLoginUser()).sendToTarget();
        } else if (ConfigKeys.refreshF3ItemAction.equals(action)) {
            Message message = messageHelper.obtainMessage(3);
            Bundle data = new Bundle();
            data.putString("bar_items", intent.getStringExtra(ConfigKeys.dataString));
            message.setData(data);
            message.sendToTarget();
        }
    }
}

/*
 * Bridges two app broadcasts to a ResumeEventListener supplied by the owning Activity. Each of the
 * two receivers checks one action, reads its extras and forwards them to the listener. register
 * must be called before any callback can fire, and unregister mirrors it with the same Activity as
 * context.
 */
package com.mitera.bradelia.module.resume.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;

public class ResumeBroadcastHelper{
    private ResumeEventListener listener;
    private Activity activity;

    /**
     * Receives the create-friend action and reports it as a removal; a missing dataId extra
     * arrives as friend id 0.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConfigKeys.receiverCreateFriendAction)) {
                long friendId = intent.getLongExtra(ConfigKeys.dataId,0L);
                if (listener != null) {
                    listener.onResumeRemoved(friendId);
                }
            }
        }
    };

    /**
     * Receives the friend-reject action and forwards the dataBoolean flag and the dataLong id;
     * absent extras default to false and 0.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConfigKeys.receiverFriendRejectAction)) {
                boolean deleteSuccess = intent.getBooleanExtra(ConfigKeys.dataBoolean, false);
                long friendId = intent.getLongExtra(ConfigKeys.dataLong,0L);
                if(listener != null) {
                    listener.onResumeUpdated(deleteSuccess, friendId);
                }
            }
        }
    };

    public ResumeBroadcastHelper(Activity activity,ResumeEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void register() {
        //注册删除的监听
        ReceiverUtils.registerLocalReceiver(activity, deleteReceiver, ConfigKeys.receiverCreateFriendAction);
        //注册更新的监听
        ReceiverUtils.registerLocalReceiver(activity, updateReceiver, ConfigKeys.receiverFriendRejectAction);
    }

    /**
     * Passes each receiver in its own one-element array, so both receivers added by register are
     * released.
     */
    public void unregister() {
        ReceiverUtils.unregisterLocalReceivers(activity,new BroadcastReceiver[]{deleteReceiver});
        ReceiverUtils.unregisterLocalReceivers(activity,new BroadcastReceiver[]{updateReceiver});
    }
}

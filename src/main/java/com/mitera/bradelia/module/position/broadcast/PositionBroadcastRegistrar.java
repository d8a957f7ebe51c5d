/*
 * Turns four app broadcasts into calls on a BossJobCallback, so a screen can react to friend, job,
 * contact or expectation changes. The owner builds it with an Activity and a listener, then calls
 * register to hand the receiver and the action list to ReceiverUtils. Calling unregister with the
 * same receiver detaches it.
 */
package com.mitera.bradelia.module.position.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;

public class PositionBroadcastRegistrar {

    private Activity activity;
    private BossJobCallback listener;

    // Actions the receiver is registered for
    private static final String[] actions = {
            ConfigKeys.receiverCreateFriendAction,
            ConfigKeys.receiverRefreshJobDetailAction,
            ConfigKeys.receiverFriendRejectAction,
            ConfigKeys.receiverGeekChangeBlueCollarPoiLocation
    };

    /**
     * Dispatches on an exact action match. Each branch reads one long extra, which is 0 when
     * absent, and forwards it only if a listener was given. Actions outside the four are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(TextUtils.equals(action, ConfigKeys.receiverCreateFriendAction)) {
                long dataId = intent.getLongExtra(ConfigKeys.dataId, 0);
                if(listener != null){
                    listener.onFriendChanged(dataId);
                }
            } else if (TextUtils.equals(action, ConfigKeys.receiverRefreshJobDetailAction)) {
                long jobId = intent.getLongExtra(ConfigKeys.dataJobId, 0);
                if(listener != null){
                    listener.onJobChanged(jobId);
                }
            } else if (TextUtils.equals(action, ConfigKeys.receiverFriendRejectAction)) {
                // The reject action carries a job id but reports it through onContactChanged.
                long jobId = intent.getLongExtra(ConfigKeys.dataJobId, 0);
                if(listener != null){
                    listener.onContactChanged(jobId);
                }
            } else if (TextUtils.equals(action, ConfigKeys.receiverGeekChangeBlueCollarPoiLocation)) {
                long jobExpectId = intent.getLongExtra(ConfigKeys.dataJobExpectId, 0);
                if(listener != null){
                    listener.onExpectChanged(jobExpectId);
                }
            }
        }
    };

    public PositionBroadcastRegistrar(Activity activity, BossJobCallback listener){
        this.activity = activity;
        this.listener = listener;
    }

    public void register(){
        ReceiverUtils.registerLocalReceiver(activity, receiver, actions);
    }

    /**
     * Passes the same receiver object that register used, so it belongs after register on this
     * instance.
     */
    public void unregister(){
        ReceiverUtils.unregisterLocalReceivers(activity, receiver);
    }

}

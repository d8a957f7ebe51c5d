package com.mitera.bradelia.module.my.activity.geek.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.activity.geek.resume.callback.ResumeCallback;
import com.mitera.bradelia.utils.ReceiverUtils;

/**
 * Drives the attachment resume screen from outside: while started it listens for the broadcast
 * that asks the attachment resume layout to refresh (ConfigKeys.receiverRefreshAttachmentResumeLayout)
 * and tells the callback to reload (onStarted), or, when the broadcast asks for a new upload
 * (boolean extra EXTRA_UPLOAD), to open the upload page (onFinish).
 */
public class ResumeGuideDialog {

    /** Boolean extra of the refresh broadcast: true opens the upload page instead of reloading. */
    public static final String EXTRA_UPLOAD = ConfigKeys.packageName + ".EXTRA_ATTACHMENT_RESUME_UPLOAD";

    private final Activity activity;
    private final ResumeCallback callback;
    private BroadcastReceiver receiver;

    public ResumeGuideDialog(Activity activity, ResumeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Starts listening; a second call does nothing. */
    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callback == null || activity.isFinishing()) {
                    return;
                }
                if (intent.getBooleanExtra(EXTRA_UPLOAD, false)) {
                    callback.onFinish();
                } else {
                    callback.onStarted();
                }
            }
        };
        ReceiverUtils.registerLocalReceiver(activity, receiver, ConfigKeys.receiverRefreshAttachmentResumeLayout);
    }

    /** Stops listening. */
    public void destroy() {
        if (receiver != null) {
            ReceiverUtils.unregisterLocalReceivers(activity, receiver);
            receiver = null;
        }
    }
}

package com.mitera.bradelia.module.interview.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitera.bradelia.base.ActivityTracker;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;

import java.io.Serializable;

/**
 * The interview card that the chat server pushes (action 69): a title and a text, and the page
 * that the card opens. uid, role and friendId are set by the receiver from the message.
 */
public class InterviewCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String desc;
    public String url;
    /** The user the message was received for. */
    public long uid;
    /** That user's role when the message came. */
    public int role;
    /** The other side of the chat. */
    public long friendId;

    /**
     * Shows the card over the screen in front, on the main thread, when it is meant for the user
     * signed in now; its button opens the card's page.
     */
    public static void handler(final InterviewCardBean bean) {
        if (bean == null || bean.uid != UserManager.getUserId()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(bean.title)
                        .setMessage(bean.desc);
                if (!TextUtils.isEmpty(bean.url)) {
                    builder.setPositiveButton(android.R.string.ok, (dialog, which) ->
                            new ZPProtocolRouter(activity, bean.url).handleProtocol());
                }
                builder.setNegativeButton(android.R.string.cancel, null).show();
            }
        });
    }
}

package com.mitera.bradelia.module.interview.entity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.utils.ActivityTracker;

import java.io.Serializable;

/**
 * The card a system message (action 115) brings after an interview, asking the user whether to
 * complain about it: a picture, a title and text, and two buttons each with the address it
 * opens.
 */
public class InterviewComplainCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public int role;
    public long friendId;
    public String picUrl;
    public String title;
    public String content;
    public String cancelButtonText;
    public String cancelButtonUrl;
    public String clickButtonText;
    public String clickButtonUrl;

    public InterviewComplainCardBean(long uid, int role, long friendId, String picUrl, String title,
                                     String content, String cancelButtonText, String cancelButtonUrl,
                                     String clickButtonText, String clickButtonUrl) {
        this.uid = uid;
        this.role = role;
        this.friendId = friendId;
        this.picUrl = picUrl;
        this.title = title;
        this.content = content;
        this.cancelButtonText = cancelButtonText;
        this.cancelButtonUrl = cancelButtonUrl;
        this.clickButtonText = clickButtonText;
        this.clickButtonUrl = clickButtonUrl;
    }

    /**
     * Shows the card as a dialog on the screen in front, when it is meant for the signed-in user
     * in the current role. A button without an address only closes the dialog.
     */
    public static void handler(final InterviewComplainCardBean card) {
        if (card == null || card.uid != UserManager.getUid() || card.role != UserManager.getRole().get()) {
            return;
        }
        final Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                new DialogUtils.DialogBuilder(activity)
                        .setDoubleButton()
                        .setTitle(card.title)
                        .setDesc((CharSequence) card.content)
                        .setNegativeAction(TextUtils.isEmpty(card.cancelButtonText) ? "取消" : card.cancelButtonText,
                                open(activity, card.cancelButtonUrl))
                        .setPositiveAction(TextUtils.isEmpty(card.clickButtonText) ? "确定" : card.clickButtonText,
                                open(activity, card.clickButtonUrl))
                        .build()
                        .show();
            }
        });
    }

    private static View.OnClickListener open(final Activity activity, final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, url).handleProtocol();
            }
        };
    }
}

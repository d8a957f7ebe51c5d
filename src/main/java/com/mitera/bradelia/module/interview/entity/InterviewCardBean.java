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
 * The interview card a system message (action 69) brings: a title and text about an interview
 * with a friend, and a button that opens the interview. uid, role and friendId are set by the
 * receiver; the rest comes from the message's JSON.
 */
public class InterviewCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The user the card is for, and that user's role. */
    public long uid;
    public int role;
    /** The other side of the interview. */
    public long friendId;

    public long interviewId;
    public String title;
    public String content;
    /** The text under its other name (the chat's card sends desc). */
    public String desc;
    public String buttonText;
    /** What the button opens (an app protocol or web address). */
    public String url;

    /**
     * Shows the card as a dialog on the screen in front, when it is still meant for the signed-in
     * user in the current role. Nothing shows without a screen or without a title or text.
     */
    public static void handler(final InterviewCardBean card) {
        if (card == null || card.uid != UserManager.getUid() || card.role != UserManager.getRole().get()) {
            return;
        }
        final String text = TextUtils.isEmpty(card.content) ? card.desc : card.content;
        if (TextUtils.isEmpty(card.title) && TextUtils.isEmpty(text)) {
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
                DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity)
                        .setTitle(card.title)
                        .setDesc((CharSequence) text);
                if (TextUtils.isEmpty(card.url)) {
                    builder.setSingleButton().setPositiveAction(
                            TextUtils.isEmpty(card.buttonText) ? "知道了" : card.buttonText, null);
                } else {
                    builder.setDoubleButton()
                            .setNegativeAction("取消", null)
                            .setPositiveAction(TextUtils.isEmpty(card.buttonText) ? "查看" : card.buttonText,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new ZPProtocolRouter(activity, card.url).handleProtocol();
                                        }
                                    });
                }
                builder.build().show();
            }
        });
    }
}

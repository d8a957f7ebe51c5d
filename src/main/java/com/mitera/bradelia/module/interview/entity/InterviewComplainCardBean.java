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
 * The card that asks the user about an interview complaint (chat action 115): a picture, a title,
 * a text and two buttons, each with the page it opens.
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

    public InterviewComplainCardBean(long uid, int role, long friendId, String picUrl, String title, String content,
                                     String cancelButtonText, String cancelButtonUrl, String clickButtonText, String clickButtonUrl) {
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
     * Shows the card over the screen in front, on the main thread, when it is meant for the user
     * signed in now; a button with a page opens it.
     */
    public static void handler(final InterviewComplainCardBean bean) {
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
                        .setMessage(bean.content);
                if (!TextUtils.isEmpty(bean.clickButtonText)) {
                    builder.setPositiveButton(bean.clickButtonText, (dialog, which) -> open(activity, bean.clickButtonUrl));
                }
                if (!TextUtils.isEmpty(bean.cancelButtonText)) {
                    builder.setNegativeButton(bean.cancelButtonText, (dialog, which) -> open(activity, bean.cancelButtonUrl));
                }
                builder.show();
            }
        });
    }

    private static void open(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            new ZPProtocolRouter(activity, url).handleProtocol();
        }
    }
}

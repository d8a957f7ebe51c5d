/*
 * Opens a job seeker's resume from the chat. The tap only acts when geekId is positive, resume
 * viewing is enabled and a user is logged in. The constructor copies the ResumeParams holder, the
 * list id and the job id into fields once, so later changes to the holder are not seen. On tap a
 * ParamBean is filled and its securityId is swapped for the one stored on the matching contact, if
 * there is one. Then GeekResumeActivity is started with entrance 4.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.resume.GeekResumeActivity;

/**
 * comment: 查看简历
 */
public class OnClickResumeListener implements View.OnClickListener {
    private Context context;
    private long jobId;
    private long expectId;
    private String lid;
    private long geekId;
    private String geekAvatar;
    private String geekName;
    private String securityId;
    private int contactType;

    private boolean resumeEnabled;

    public OnClickResumeListener(Context context, String lid, long jobId, ResumeParams resumeParams, boolean resumeEnabled) {
        this.context = context;
        this.jobId = jobId;
        this.expectId = resumeParams.geekId;
        this.lid = lid;
        this.geekId = resumeParams.expectId;
        this.geekAvatar = resumeParams.geekAvatar;
        this.geekName = resumeParams.geekName;
        this.securityId = resumeParams.securityId;
        this.contactType = resumeParams.contactType;
        this.resumeEnabled = resumeEnabled;
    }

    @Override
    public void onClick(View view) {
        if (geekId > 0 && resumeEnabled && UserManager.isLogin()) {
            ParamBean paramBean = new ParamBean();
            paramBean.userId = geekId;
            paramBean.expectId = expectId;
            // Inside this branch the user is logged in, so operation is set to 2.
            paramBean.operation = UserManager.isLogin() ? 2 : -1;
            paramBean.umengContinueChatType = 2;
            paramBean.lid = lid;
            paramBean.jobId = jobId;
            paramBean.geekAvatar = geekAvatar;
            paramBean.geekName = geekName;
            paramBean.securityId = securityId;

            // prefer the security id stored with the contact, if any
            ContactBean contact = ContactManager.getInstance().getContact(geekId, UserManager.getUserIdRef().get(), contactType);
            // A missing contact keeps the securityId from ResumeParams. A found contact overrides
            // it, even if the contact's own securityId is null. The lookup key is geekId, the
            // current user's id from getUserIdRef and the contactType given at construction.
            if (contact != null) {
                paramBean.securityId = contact.securityId;
            }
            paramBean.entrance = 4;
            GeekResumeActivity.start(context, paramBean);
        }
    }

    /**
     * Holder that bundles the per-message resume fields so the listener constructor stays short.
     * Its constructor fills all its public fields.
     */
    public static class ResumeParams {
        public long expectId;
        public String geekAvatar;
        public String geekName;
        public long geekId;
        public String securityId;
        public int contactType;

        public ResumeParams(long expectId, String geekAvatar, String geekName, long geekId, String securityId, int contactType) {
            this.expectId = expectId;
            this.geekAvatar = geekAvatar;
            this.geekName = geekName;
            this.geekId = geekId;
            this.securityId = securityId;
            this.contactType = contactType;
        }
    }
}

/*
 * Gives InterviewInvitePresenter the contact, job and interview id to send, along with BaseView's
 * progress-dialog calls.
 */
package com.mitera.bradelia.module.interview.detail;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.entity.JobBean;

public interface InterviewDataProvider extends BaseView{
    ContactBean getContact();
    JobBean getJob();
    long getInterviewId();
}

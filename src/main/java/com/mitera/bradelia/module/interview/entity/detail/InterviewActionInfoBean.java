package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * Type 2: The action row of an interview (accept, cancel, navigate ...).
 */
public class InterviewActionInfoBean extends InterviewInfoBaseBean {

    public InterviewActionInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        super(2, interviewDetailBean, params);
    }
}

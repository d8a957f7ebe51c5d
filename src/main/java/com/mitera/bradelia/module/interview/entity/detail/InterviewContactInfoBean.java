package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * Type 1: The contact row of an interview (the other side and the job).
 */
public class InterviewContactInfoBean extends InterviewInfoBaseBean {

    public InterviewContactInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        super(1, interviewDetailBean, params);
    }
}

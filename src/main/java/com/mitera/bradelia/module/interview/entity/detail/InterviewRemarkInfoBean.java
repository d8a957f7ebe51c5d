package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * Type 4: The remarks both sides left on an interview.
 */
public class InterviewRemarkInfoBean extends InterviewInfoBaseBean {

    public InterviewRemarkInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        super(4, interviewDetailBean, params);
    }
}

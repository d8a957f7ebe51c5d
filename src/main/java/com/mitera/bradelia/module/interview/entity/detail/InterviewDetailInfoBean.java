package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * Type 3: The details of an interview (time, place, contact).
 */
public class InterviewDetailInfoBean extends InterviewInfoBaseBean {

    public InterviewDetailInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        super(3, interviewDetailBean, params);
    }
}

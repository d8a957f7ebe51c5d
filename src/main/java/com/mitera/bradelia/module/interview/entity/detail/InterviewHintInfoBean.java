/*
 * Holds no state of its own: the constructor passes the detail and params to the base row with
 * type 6. The detail screen adds this row right after the details row.
 */
package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * Type 6: The hint shown above an interview's details.
 */
public class InterviewHintInfoBean extends InterviewInfoBaseBean {

    public InterviewHintInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        super(6, interviewDetailBean, params);
    }
}

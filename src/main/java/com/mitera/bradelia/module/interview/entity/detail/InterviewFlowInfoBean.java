package com.mitera.bradelia.module.interview.entity.detail;

import net.bradelia.api.bean.ServerInterviewFlowBean;

/**
 * Type 7: the stages of an interview (sign in, interviewing, result).
 */
public class InterviewFlowInfoBean extends InterviewInfoBaseBean {
    public ServerInterviewFlowBean flow;

    public InterviewFlowInfoBean(ServerInterviewFlowBean flow) {
        super(7);
        this.flow = flow;
    }
}

package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * One row of an interview's detail screen. Its itemType picks the holder: 1 contact, 2 actions,
 * 3 details, 4 remarks, 6 hint, 7 flow, 100 divider.
 */
public class InterviewInfoBaseBean {
    public int itemType;
    public ServerInterviewDetailBean interviewDetailBean;
    public InterviewParams params;

    public InterviewInfoBaseBean(int itemType) {
        this.itemType = itemType;
    }

    public InterviewInfoBaseBean(int itemType, ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        this.itemType = itemType;
        this.interviewDetailBean = interviewDetailBean;
        this.params = params;
    }
}

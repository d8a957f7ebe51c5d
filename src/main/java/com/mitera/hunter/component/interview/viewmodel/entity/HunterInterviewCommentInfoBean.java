/*
 * Wraps a server interview detail as a base-bean entry by passing type code 5 and the source bean
 * upward.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

public class HunterInterviewCommentInfoBean extends HunterInterviewInfoBaseBean {

    public HunterInterviewCommentInfoBean(HunterServerInterviewDetailBean sourceBean) {
        super(5, sourceBean);
    }
}

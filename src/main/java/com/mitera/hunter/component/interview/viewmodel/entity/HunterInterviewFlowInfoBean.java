/*
 * Wraps a server interview detail as a base-bean entry by handing type code 7 and the source bean
 * to the base constructor.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

public class HunterInterviewFlowInfoBean extends HunterInterviewInfoBaseBean {

    public HunterInterviewFlowInfoBean(HunterServerInterviewDetailBean sourceBean) {
        super(7, sourceBean);
    }
}

/*
 * Wraps a server interview detail as a base-bean entry by handing type code 4 and the source bean
 * to the base constructor.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

public class HunterInterviewRemarkInfoBean extends HunterInterviewInfoBaseBean {

    public HunterInterviewRemarkInfoBean(HunterServerInterviewDetailBean sourceBean) {
        super(4, sourceBean);
    }
}

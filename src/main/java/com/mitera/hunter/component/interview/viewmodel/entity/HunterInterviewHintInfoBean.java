/*
 * Wraps a server interview detail as a base-bean entry by handing type code 6 and the source bean
 * to the base constructor.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

public class HunterInterviewHintInfoBean extends HunterInterviewInfoBaseBean {
    public HunterInterviewHintInfoBean(HunterServerInterviewDetailBean sourceBean) {
        super(6, sourceBean);
    }
}

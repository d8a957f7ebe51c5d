/*
 * Wraps a server interview detail as a base-bean entry by handing type code 3 and the source bean
 * to the base constructor.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

public class HunterInterviewDetailInfoBean extends HunterInterviewInfoBaseBean{

    public HunterInterviewDetailInfoBean(HunterServerInterviewDetailBean sourceBean) {
        super(3, sourceBean);
    }
}

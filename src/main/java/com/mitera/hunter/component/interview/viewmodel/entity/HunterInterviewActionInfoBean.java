/*
 * Wraps a server interview detail as an entry of the shared base bean by passing type code 2 and
 * the source bean to its constructor.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

public class HunterInterviewActionInfoBean extends HunterInterviewInfoBaseBean{
    public HunterInterviewActionInfoBean(HunterServerInterviewDetailBean sourceBean) {
        super(2, sourceBean);
    }
}

/*
 * Passes type code 1 and the server interview detail to the shared base bean, so this entry
 * differs from its siblings only by that code.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

/**
 * Hunter 聊天相关层级数据实体
 */

public class HunterInterviewContactInfoBean extends HunterInterviewInfoBaseBean {

    public HunterInterviewContactInfoBean(HunterServerInterviewDetailBean sourceBean) {
        super(1, sourceBean);
    }
}

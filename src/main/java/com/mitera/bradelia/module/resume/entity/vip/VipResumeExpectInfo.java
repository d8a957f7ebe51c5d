package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import net.bradelia.api.bean.geek.ServerVipExpectBean;

/**
 * The job expectation of a resume seen through the VIP pager.
 */
public class VipResumeExpectInfo extends BaseResumeData {
    public ServerVipExpectBean bean;

    public VipResumeExpectInfo(ServerVipExpectBean bean) {
        super(4);
        this.bean = bean;
    }
}

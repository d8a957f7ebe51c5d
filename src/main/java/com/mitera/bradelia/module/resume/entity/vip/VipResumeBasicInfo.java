package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;

/**
 * The basic information of a resume seen through the VIP pager.
 */
public class VipResumeBasicInfo extends BaseResumeData {
    public ServerVipGeekBaseInfoBean bean;

    public VipResumeBasicInfo(ServerVipGeekBaseInfoBean bean) {
        super(3);
        this.bean = bean;
    }
}

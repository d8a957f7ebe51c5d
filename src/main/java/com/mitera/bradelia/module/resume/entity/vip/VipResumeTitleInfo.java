package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;

/**
 * The title of a resume seen through the VIP pager.
 */
public class VipResumeTitleInfo extends BaseResumeData {
    public ServerVipGeekBaseInfoBean bean;

    public VipResumeTitleInfo(ServerVipGeekBaseInfoBean bean) {
        super(2);
        this.bean = bean;
    }
}

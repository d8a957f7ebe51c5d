package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import net.bradelia.api.bean.geek.ServerVipProjectBean;

/**
 * One project entry of a resume seen through the VIP pager.
 */
public class VipResumeProjectInfo extends BaseResumeData {
    public ServerVipProjectBean bean;

    public VipResumeProjectInfo(ServerVipProjectBean bean) {
        super(6);
        this.bean = bean;
    }
}

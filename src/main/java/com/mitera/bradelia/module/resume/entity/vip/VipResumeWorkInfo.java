package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import net.bradelia.api.bean.geek.ServerVipWorkBean;

/**
 * One work entry of a resume seen through the VIP pager, with the unread count and whether the job seeker is a fresh graduate.
 */
public class VipResumeWorkInfo extends BaseResumeData {
    public ServerVipWorkBean bean;
    public int unreadCount;
    public int freshGraduate;

    public VipResumeWorkInfo(ServerVipWorkBean bean, int unreadCount, int freshGraduate) {
        super(5);
        this.bean = bean;
        this.unreadCount = unreadCount;
        this.freshGraduate = freshGraduate;
    }
}

package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import net.bradelia.api.bean.geek.ServerVipGeekQAItemBean;

/**
 * The first answered question of a resume seen through the VIP pager, with the unread count.
 */
public class VipResumeQAInfo extends BaseResumeData {
    public ServerVipGeekQAItemBean bean;
    public int unreadCount;

    public VipResumeQAInfo(ServerVipGeekQAItemBean bean, int unreadCount) {
        super(9);
        this.bean = bean;
        this.unreadCount = unreadCount;
    }
}

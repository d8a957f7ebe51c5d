/*
 * Two boolean flags from the server that say which of the two benefit items are switched on.
 */
package com.mitera.hunter.net.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 使用权益
 */
public class HunterJobUseItemInfoBean extends BaseServerBean {
    public boolean hasIntellectInviteItem;  //是否开启智能推荐
    public boolean hasJobExposureItem; //是否开启职位曝光
}

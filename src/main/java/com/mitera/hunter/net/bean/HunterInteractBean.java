package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one interaction message entry: id, visibility flag, time in milliseconds, title,
 * description and unread count.
 */
public class HunterInteractBean extends BaseServerBean {
    public String topId;
    //是否显示(true:显示,不显示)
    public boolean show;
    //消息时间
    public long timeMills;
    public String title;
    public String desc;
    //消息未读数
    public int unread;
}

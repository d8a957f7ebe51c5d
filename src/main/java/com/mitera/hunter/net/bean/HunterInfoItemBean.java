package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean holding a message category's description and the address its content jumps to.
 */
public class HunterInfoItemBean extends BaseServerBean {
    //消息分类描述
    public String itemInfoDesc;
    //内容跳转地址
    public String interestsUrl;
}

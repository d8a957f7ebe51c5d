/*
 * Plain public-field holder for one quick reply: ids, title, content and an identity code.
 */
package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HunterUserQuickReplyBean extends BaseServerBean {

    public long fastReplyId;
    public long userId;
    public String content;
    public String title;
    public int identity;
}

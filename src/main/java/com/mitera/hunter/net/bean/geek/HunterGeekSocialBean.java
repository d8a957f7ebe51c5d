/*
 * Holds one social link: an integer type code and its URL.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekSocialBean extends BaseServerBean {
    public int type;      //社会经历类型 social_type
    public String url;      //社会经历链接地址
}

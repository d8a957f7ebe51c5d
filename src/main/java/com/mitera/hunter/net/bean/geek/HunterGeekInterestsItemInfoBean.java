/*
 * Holds two int counters that are carried together; both start at 0 in a new instance.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekInterestsItemInfoBean extends BaseServerBean {
    public int chatItemCount;       //聊天卡片权益数
    public int resumeItemCount;     //牛人卡片权益数
}

/*
 * Carries one hunter review: star count, reviewer nickname, avatar index, date, date text and
 * review content.
 */
package com.mitera.hunter.net.bean.hunter;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 猎头评价Bean
 *
 */
public class HunterEvaluateBean extends BaseServerBean {

    public long date;
    public int starNum;
    // 昵称
    public String nickName;
    // 头像序号
    public int headImgIndex;
    // 日期描述
    public String dateDesc;
    // 内容
    public String suggest;
}

package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one education entry on a candidate card: school name and major name.
 */
public class HunterGeekEdusBean extends BaseServerBean {
    public String school;// 学校名称
    public String major; // 专业名称
}

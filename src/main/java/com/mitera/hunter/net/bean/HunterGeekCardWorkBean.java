package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one work-history entry on a candidate card: company name and position name.
 */
public class HunterGeekCardWorkBean extends BaseServerBean {

    public String company;// 公司名称
    public String positionName; // 职位名称
}

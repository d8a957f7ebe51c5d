/*
 * Holds one job expectation: numeric expectId, position, location and salary text, intended
 * industries as HunterLevelBean entries, and encryptId alongside the numeric id.
 */
package com.mitera.hunter.net.bean.geek;

import com.mitera.hunter.net.bean.HunterLevelBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekExpectBean extends BaseServerBean {
    public long expectId;
    public String positionName;
    public String locationName;
    public String salaryDesc;
    public List<HunterLevelBean> industryList;          //意向行业
    public String encryptId;
}

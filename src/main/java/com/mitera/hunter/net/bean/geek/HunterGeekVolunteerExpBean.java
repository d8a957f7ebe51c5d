/*
 * Holds one volunteer entry as display text only: name, service length, start and end
 * descriptions, and description; no dates are parsed here.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekVolunteerExpBean extends BaseServerBean {
    public String name;                     //公益经历名称
    public String serviceLength;            //服务时长单位
    public String startDateDesc;            //开始时间描述
    public String endDateDesc;              //结束时间描述
    public String volunteerDescription;     //公益经历描述
}

/*
 * Flat volunteer record: id, group name, start and end strings, service length and description.
 * Nothing here parses or checks the date strings.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 牛人志愿者经历
 */
public class ServerVolunteerBean extends BaseServerBean {
    public long volunteerId;                //志愿者经历ID
    public String name;                     //团体名称
    public String startDate;                //开始时间，YYYY-MM格式
    public String endDate;                  //结束时间，YYYY-MM格式
    public String serviceLength;            //服务时长
    public String volunteerDescription;     //志愿者描述
}

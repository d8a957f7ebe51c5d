/*
 * Holds one work entry of a candidate card: company, title, duties, dates in several forms,
 * highlight texts for company and position, and industry and position codes. The fields are only
 * mapped from server data; no method here derives the year-month strings or workTime from the
 * dates.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerGeekCardWorkBean extends BaseServerBean {
    public String company;
    public String responsibility;
    public boolean stillWork;
    public String title;
    public int geekId;
    public int id;
    public String endDate;
    //开始的年-月组成的字符串，例如：2016-05；有可能为null
    public String startYearMonStr;
    //结束的年-月组成的字符串，例如：2016-05；如果为“至今”，有可能为null
    public String endYearMonStr;
    public int certStatus;
    /**
     * An int flag rather than a boolean, stored as received.
     */
    public int isPublic;
    //用来计算进入一家公司的时间，如果离开时间是至今，那么只需要计算离进入公司的现在时间；如果离开时间不为至今，需要算出来这个字段来进行比较，以算出进入该公司的起止时间
    public String workTime;

    public String positionName;
    public ServerHighlightDescBean companyHighlight;
    public ServerHighlightDescBean positionNameHighlight;
    public int industryCode;
    public int positionLv2;
    public String positionCategory;
    public String startDate;

    public List<String> workEmphasisList;
    public boolean current;
    public int officeYears;
    public int position;
    public int customIndustryId;
    public int customPositionId;
}

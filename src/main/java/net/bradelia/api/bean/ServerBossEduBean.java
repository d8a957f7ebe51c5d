package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossEduBean extends BaseServerBean {
    public String school;
    public String major;
    public String degreeName;
    /** Start and end year, e.g. "2012". */
    public String startDate;
    public String endDate;
    public String eduDesc;
}

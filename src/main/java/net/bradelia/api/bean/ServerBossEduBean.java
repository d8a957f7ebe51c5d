package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossEduBean extends BaseServerBean {
    /** The experience's id, sent back when it is edited or deleted. */
    public long eduExpId;
    public String school;
    public String major;
    public String degreeName;
    /** Start and end year, e.g. "2012". */
    public String startDate;
    public String endDate;
    public String eduDesc;
}

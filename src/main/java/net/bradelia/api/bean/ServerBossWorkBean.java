package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossWorkBean extends BaseServerBean {
    /** The experience's id, sent back when it is edited or deleted. */
    public long workExpId;
    public String company;
    public String positionName;
    public String brandLogo;
    /** Start and end year-month, e.g. "201203". */
    public String startDate;
    public String endDate;
    public String workDescription;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerRelatedGeekItem extends BaseServerBean {
    /** The related seeker and the expectation shown for them. */
    public long geekId;
    public long expectId;
    public String securityId;
    public String lid;
    public String geekName;
    public String geekAvatar;
    public String expectPositionName;
    public String salaryDesc;
    public String workEduDesc;
}

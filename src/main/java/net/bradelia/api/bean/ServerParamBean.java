package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerParamBean extends BaseServerBean {
    public String securityId;
    public long userId;
    public long jobId;
    public long expectId;
    public int from;
    public boolean hasMoreData;
    public String tag;
}

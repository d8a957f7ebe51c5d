package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerInteractBean extends BaseServerBean {
    public String topId;
    public int noneReadCount;
    public String title;
    public String desc;
    public long timeMills;
}

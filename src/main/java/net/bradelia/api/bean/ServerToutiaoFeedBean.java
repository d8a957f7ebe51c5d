package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerToutiaoFeedBean extends BaseServerBean {
    public long feedId;
    public String coverUrl;
    public String title;
    public int pv;
}

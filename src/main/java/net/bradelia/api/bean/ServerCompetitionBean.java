package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerCompetitionBean extends BaseServerBean {
    public boolean used;
    public int leftCount;
    public String jumpUrl;
}

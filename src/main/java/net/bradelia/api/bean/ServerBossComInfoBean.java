package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossComInfoBean extends BaseServerBean {
    public String name;
    public int comCertificate;
}

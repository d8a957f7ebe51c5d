package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerHotWordBean extends BaseServerBean {
    public int type;
}

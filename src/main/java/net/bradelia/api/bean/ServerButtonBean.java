package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerButtonBean extends BaseServerBean {
    public String text;
    public String url;
    public int actionType;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerGreetingWordBean extends BaseServerBean {
    public String demo;
    public long templateId;
    public int type;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerLineBean extends BaseServerBean {
    public String itemDesc;
    public String itemDescHint;
    public String curDesc;
    public String totalDesc;
}

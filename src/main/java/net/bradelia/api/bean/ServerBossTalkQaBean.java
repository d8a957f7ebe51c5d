package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossTalkQaBean extends BaseServerBean {
    public String zhiShuoTitle;
    public String zhiShuoContent;
    public String zhiShuoUrl;
}

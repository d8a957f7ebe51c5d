package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerF2JobTopBannerBean extends BaseServerBean {
    public String title;
    public ServerButtonBean button;
}

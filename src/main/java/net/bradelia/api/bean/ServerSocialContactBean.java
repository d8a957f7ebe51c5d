package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerSocialContactBean extends BaseServerBean {
    /** The page's address. */
    public String socialUrl;
    /** The icon of the site. */
    public String url;
}

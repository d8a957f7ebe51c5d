package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ImageUrlBean extends BaseServerBean {
    public String url;
    public String tinyUrl;
}

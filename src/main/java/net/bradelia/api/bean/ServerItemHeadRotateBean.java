package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerItemHeadRotateBean extends BaseServerBean {
    public String headTitle;
    public String content;
    public String imgUrl;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerGeekPrivilegeItemBean extends BaseServerBean {
    public String imgUrl;
    public String title;
    public String subTitle;
}

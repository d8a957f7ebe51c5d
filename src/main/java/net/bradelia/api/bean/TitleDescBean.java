package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class TitleDescBean extends BaseServerBean {
    public String subTitle;
    public String desc;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerChatRemindBean extends BaseServerBean {
    /** The reminder's title and text. */
    public String title;
    public String content;
}

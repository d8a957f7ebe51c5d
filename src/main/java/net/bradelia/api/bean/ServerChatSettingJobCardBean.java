package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerChatSettingJobCardBean extends BaseServerBean {
    public String title;
    public long userId;
}

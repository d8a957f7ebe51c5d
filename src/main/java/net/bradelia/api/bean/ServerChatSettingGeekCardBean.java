package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerChatSettingGeekCardBean extends BaseServerBean {
    public long userId;
}

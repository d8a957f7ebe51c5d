package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerEmotionItemBean extends BaseServerBean {
    public long itemId;
    public String name;
    public String labels;
    public String tinyUrl;
    public String origUrl;
}

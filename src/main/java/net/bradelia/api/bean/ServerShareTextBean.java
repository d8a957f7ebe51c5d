package net.bradelia.api.bean;

/**
 * Share texts from server replies: the WeChat title and description and the text-message title.
 */
public class ServerShareTextBean extends BaseServerBean {
    public String wxTitle;
    public String wxDesc;
    public String smsTitle;
}

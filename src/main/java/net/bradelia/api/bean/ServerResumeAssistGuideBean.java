package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerResumeAssistGuideBean extends BaseServerBean {
    /** The guide's text, the text after closing it and the address it opens. */
    public String guideTip;
    public String closeTip;
    public String bizUrl;
}

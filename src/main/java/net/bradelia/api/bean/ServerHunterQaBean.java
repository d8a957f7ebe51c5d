package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerHunterQaBean extends BaseServerBean {
    public String questionTitle;
    public String answer;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossQaBean extends BaseServerBean {
    public String questionTitle;
    public String answer;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossQuestInfoItemBean extends BaseServerBean {
    /** The question the boss answered and the answer. */
    public String question;
    public String answer;
}

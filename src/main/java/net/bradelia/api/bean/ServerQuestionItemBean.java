package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerQuestionItemBean extends BaseServerBean {
    public String encryptId;
    public int category;
    /** The question and the seeker's answer. */
    public String title;
    public String answerNote;
    public int sort;
}

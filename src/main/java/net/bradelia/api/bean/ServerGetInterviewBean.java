package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerGetInterviewBean extends BaseServerBean {
    public long interviewTime;
}

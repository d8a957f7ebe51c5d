package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerJobSatisfactionBean extends BaseServerBean {
    public String title;
    public int listIndex;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerF2EntryCardBean extends BaseServerBean {
    /** The picture shown and the address opened on a tap. */
    public String img;
    public String url;
}

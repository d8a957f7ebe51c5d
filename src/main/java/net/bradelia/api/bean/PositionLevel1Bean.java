package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class PositionLevel1Bean extends BaseServerBean {
    public String name;
    public long code;
}

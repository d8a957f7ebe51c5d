package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerHighlightIndexBean extends BaseServerBean {
    public int start;
    public int end;
}

package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerEliteGeekInfo extends BaseServerBean {
    /** 1 for an elite seeker. */
    public int isElite;
    public String eliteIcon;
    public String eliteExplainTips;

    public boolean isElite() {
        return isElite == 1;
    }
}

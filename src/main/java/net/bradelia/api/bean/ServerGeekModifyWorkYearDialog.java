package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerGeekModifyWorkYearDialog extends BaseServerBean {
    public String content;
    public long workDate;
}

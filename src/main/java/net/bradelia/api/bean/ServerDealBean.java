package net.bradelia.api.bean;

/**
 * One record of a bean, wallet or order list: what it was, when, and the amount.
 */
public class ServerDealBean extends BaseServerBean {
    public String title;
    public String timeStr;
    public String amount;
}

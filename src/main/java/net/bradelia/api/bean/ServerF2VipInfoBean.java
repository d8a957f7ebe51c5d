package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerF2VipInfoBean extends BaseServerBean {
    public int vipPriceStatus;
    public boolean limitedFree;
    public String discountText;
    public String arrowDesc;
    public String actionUrl;
}

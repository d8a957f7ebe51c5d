package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerDiscountBean extends BaseServerBean {
    public long discountId;
    public String name;
    public String desc;
}

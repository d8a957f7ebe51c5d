package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerCouponBean extends BaseServerBean {
    public int userCouponId;
}

/*
 * Carries the user's coupon, the pay item, and two ints, needAmount and beanCount, as plain
 * fields.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerCouponBean;
import net.bradelia.api.bean.ServerPayItemBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetPayInfoRequest.
 */
public class GetPayInfoResponse extends HttpResponse {
    public ServerCouponBean userCoupon;
    public ServerPayItemBean item;
    public int needAmount;
    public int beanCount;
}

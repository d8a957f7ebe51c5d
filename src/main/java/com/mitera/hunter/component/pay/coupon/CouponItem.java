/*
 * Wraps one coupon bean as a list entry of view type 0, where CouponDetailItem uses type 1.
 */
package com.mitera.hunter.component.pay.coupon;

import com.mitera.hunter.net.bean.HunterCouponItemBean;

public class CouponItem extends BaseCouponItem{
    public HunterCouponItemBean coupon;

    public CouponItem(HunterCouponItemBean coupon) {
        super(0);
        this.coupon = coupon;
    }
}

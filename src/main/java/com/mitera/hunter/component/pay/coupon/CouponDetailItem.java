/*
 * Wraps one coupon bean as a list entry of view type 1, where CouponItem uses type 0.
 */
package com.mitera.hunter.component.pay.coupon;

import com.mitera.hunter.net.bean.HunterCouponItemBean;

public class CouponDetailItem extends BaseCouponItem {
    public HunterCouponItemBean coupon;

    public CouponDetailItem(HunterCouponItemBean coupon) {
        super(1);
        this.coupon = coupon;
    }


}

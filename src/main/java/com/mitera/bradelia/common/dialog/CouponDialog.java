package com.mitera.bradelia.common.dialog;

import android.app.Activity;

import net.bradelia.api.GetCouponPopupListResponse;

/**
 * Tells the employer a coupon arrived.
 */
public class CouponDialog {
    private final Activity activity;
    private final GetCouponPopupListResponse response;

    public CouponDialog(Activity activity, GetCouponPopupListResponse response) {
        this.activity = activity;
        this.response = response;
    }

    /** Shows the notice; whether it was shown (there is a coupon and a usable screen). */
    public boolean show() {
        if (activity == null || activity.isFinishing() || response == null || response.couponGift == null) {
            return false;
        }
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("优惠券已到账")
                .setDesc("购买道具时可使用优惠券抵扣")
                .setPositiveAction("我知道了")
                .build()
                .show();
        return true;
    }
}

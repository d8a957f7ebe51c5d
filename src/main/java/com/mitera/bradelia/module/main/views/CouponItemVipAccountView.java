package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;

/**
 * The left part of a coupon row that applies to the VIP account (not to a job): the VIP account
 * title.
 */
public class CouponItemVipAccountView extends FrameLayout {

    public CouponItemVipAccountView(Context context) {
        this(context, null);
    }

    public CouponItemVipAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coupon_item_vip_account, this, true);
    }
}

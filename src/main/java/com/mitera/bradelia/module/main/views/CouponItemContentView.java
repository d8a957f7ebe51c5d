package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerCouponPopupItemBean;

/**
 * The right part of a coupon row: what the coupon is for (the VIP account or a hot job) and the
 * button that uses it.
 */
public class CouponItemContentView extends FrameLayout {
    private final MTextView descView;
    private final MTextView useView;

    public CouponItemContentView(Context context) {
        this(context, null);
    }

    public CouponItemContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coupon_item_content, this, true);
        descView = findViewById(R.id.tv_coupon_desc);
        useView = findViewById(R.id.tv_coupon_use);
    }

    /**
     * Shows the coupon's use and wires the use button (price is the coupon's gift; a missing one
     * still lets the button report the click).
     */
    public void bindData(boolean vipAccount, ServerCouponPopupItemBean.PriceBean price, View.OnClickListener listener) {
        descView.setText(getContext().getString(vipAccount ? R.string.main_coupon_for_vip_account : R.string.main_coupon_for_hot_job));
        useView.setOnClickListener(listener);
    }
}

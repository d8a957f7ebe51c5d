package com.mitera.bradelia.module.pay.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The coupons that can be used for a purchase; opened from the pay panel with the coupon tapped
 * (discountId) and what is being paid for (payFor), both carried in the intent.
 */
public class CouponListActivity2 extends BaseActivity {

    public static final String EXTRA_DISCOUNT_ID = "discountId";
    public static final String EXTRA_PAY_FOR = "payFor";

    public static void start(Context context, long discountId, String payFor) {
        Intent intent = new Intent(context, CouponListActivity2.class);
        intent.putExtra(EXTRA_DISCOUNT_ID, discountId);
        intent.putExtra(EXTRA_PAY_FOR, payFor);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("优惠券");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

package com.mitera.bradelia.module.block;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayParams2;

/**
 * Starts paying for a blocked privilege's price: opens the pay center, whose answer (paid or not)
 * comes back to the activity's onActivityResult under {@link #REQUEST_PAY}. Nothing here counts
 * as paid; only the pay center's answer does.
 */
public class PayLauncher {
    /** Request code the pay center answers under. */
    public static final int REQUEST_PAY = 1;
    /** The pay center's extra holding its PayParams2. */
    private static final String EXTRA_PAY_PARAMS = "PAY_PARAMS";

    private final Activity activity;
    private final BaseView progressView;

    public PayLauncher(Activity activity, BaseView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    /**
     * Pays for price priceId of the privilege; params are the privilege's business parameters,
     * couponId a chosen coupon (0 for none), stub a pre-order to reuse (may be null).
     */
    public void startPay(boolean isExperience, long priceId, String params, int businessType, long couponId, PayOrderStub stub) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PayParams2 payParams = PayParams2.getBlockPayParams(params, priceId, stub);
        Intent intent = new Intent(activity, PayBusinessCenterActivity.class);
        intent.putExtra(EXTRA_PAY_PARAMS, payParams);
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_PAY);
    }
}

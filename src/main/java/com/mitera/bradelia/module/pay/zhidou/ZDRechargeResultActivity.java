/*
 * Works in one of two modes, picked in onCreate by whether the intent carries non-empty payTypes
 * and prices arrays. startForResult supplies those arrays; the screen then creates a
 * RechargeManager, registers its receiver and starts the recharge. start supplies a state and an
 * order id, which are only displayed. onDestroy unregisters the receiver only in the first mode,
 * where the manager exists.
 */
package com.mitera.bradelia.module.pay.zhidou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.recharge.RechargeManager;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "充值结果" screen. Started for a result with the pay types and prices the pay choice gave, it
 * recharges the first price through the first pay type and hands the state and order back
 * (RechargeManager's returnResult); started with a state and order, it shows them.
 */
public class ZDRechargeResultActivity extends BaseActivity implements BaseView {

    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_RESULT_STATE = "KEY_RESULT_STATE";

    /**
     * Stays null in display mode, which is why onDestroy checks it before unregistering.
     */
    private RechargeManager rechargeManager;

    public static void start(Context context, int resultState, String orderId) {
        Intent intent = new Intent(context, ZDRechargeResultActivity.class);
        intent.putExtra("resultState", resultState);
        intent.putExtra("orderId", orderId);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void startForResult(Context context, int[] payTypes, long[] prices, int comboIndex, int requestCode) {
        Intent intent = new Intent(context, ZDRechargeResultActivity.class);
        intent.putExtra("payTypes", payTypes);
        intent.putExtra("prices", prices);
        intent.putExtra("comboIndex", comboIndex);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zd_recharge_result);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("充值结果");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        int[] payTypes = getIntent().getIntArrayExtra("payTypes");
        long[] prices = getIntent().getLongArrayExtra("prices");
        // Both arrays must be present and non-empty. If either is missing the screen falls into
        // display mode, where an absent resultState reads as 0.
        if (payTypes != null && payTypes.length > 0 && prices != null && prices.length > 0) {
            rechargeManager = new RechargeManager(this, this, true);
            rechargeManager.registerPayReceiver();
            // Only the first pay type and the first price are used. The price is narrowed to int,
            // so a value above 2147483647 would wrap.
            rechargeManager.recharge(payTypes[0], (int) prices[0]);
        } else {
            // State 1 shows success; 0, the default when none was passed, and any other value show
            // failure.
            int state = getIntent().getIntExtra("resultState", 0);
            ((TextView) findViewById(R.id.tv_result)).setText(state == 1 ? "充值成功" : "充值失败");
            ((TextView) findViewById(R.id.tv_order_id)).setText(getIntent().getStringExtra("orderId"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rechargeManager != null) {
            rechargeManager.unregisterPayReceiver();
        }
    }
}

package com.mitera.bradelia.module.pay.zhidou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "充值结果" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class ZDRechargeResultActivity extends BaseActivity {

    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_RESULT_STATE = "KEY_RESULT_STATE";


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
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("充值结果");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "支付" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class PayBusinessCenterActivity extends BaseActivity {

    /** The pre-order a purchase made, broadcast so the price can reuse it. */
    public static final String KEY_PAY_ORDER_STUB = "KEY_PAY_ORDER_STUB";
    private static final String EXTRA_PARAMS = "PAY_PARAMS";
    private static final int REQUEST_PAY = 1001;

    public static void start(Context context, PayParams2 params) {
        ActivityNavigator.startActivity(context, createIntent(context, params));
    }

    public static void startPay(Context context, PayParams2 params) {
        start(context, params);
    }

    /** Opens the pay center; its answer comes back to the caller's onActivityResult. */
    public static void startPayForResult(Context context, PayParams2 params) {
        ActivityNavigator.startActivityForResult(context, createIntent(context, params), REQUEST_PAY);
    }

    private static Intent createIntent(Context context, PayParams2 params) {
        Intent intent = new Intent(context, PayBusinessCenterActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("支付");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // No payment can be made here: the pay center answers "not paid" (cancelled).
        setResult(RESULT_CANCELED);
    }
}

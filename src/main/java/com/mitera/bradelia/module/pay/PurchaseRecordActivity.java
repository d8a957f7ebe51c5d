package com.mitera.bradelia.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "订单中心" screen: the user's purchase records, opened from the shop.
 */
public class PurchaseRecordActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, PurchaseRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("订单中心");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

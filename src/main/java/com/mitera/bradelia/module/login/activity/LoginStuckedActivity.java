package com.mitera.bradelia.module.login.activity;

import android.os.Bundle;

import android.text.TextUtils;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * Help for an account that cannot sign in (server code 1110): says why and how to reach
 * customer service, whose hotline (the base data's, else the app's own number) it dials.
 */
public class LoginStuckedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_stucked);
        findViewById(R.id.iv_back).setOnClickListener(v -> ActivityNavigator.finishActivity(this));
        String hotline = DataVersionManager.getInstance().getHotline();
        String number = TextUtils.isEmpty(hotline) ? getString(R.string.customer_service_number) : hotline;
        TextView call = findViewById(R.id.tv_call);
        call.setText("客服电话 " + number);
        call.setOnClickListener(v -> StringUtils2.dial(this, number));
    }
}

package com.mitera.bradelia.module.login.activity;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;

/**
 * Help for an account that cannot sign in (server code 1110): says why and how to reach
 * customer service.
 */
public class LoginStuckedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_stucked);
        findViewById(R.id.iv_back).setOnClickListener(v -> ActivityNavigator.finishActivity(this));
    }
}

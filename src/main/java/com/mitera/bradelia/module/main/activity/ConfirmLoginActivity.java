package com.mitera.bradelia.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;

/**
 * 登录确认
 * <p>
 * Shown when a system message (action 57) says the account is being signed in on another device:
 * the user is told and confirms with one button.
 */
public class ConfirmLoginActivity extends BaseActivity {

    /** Opens the screen; the context may be the application's. */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConfirmLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_login);
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(v -> finish());
    }
}

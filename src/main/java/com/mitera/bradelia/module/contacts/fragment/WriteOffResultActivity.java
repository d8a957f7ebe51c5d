package com.mitera.bradelia.module.contacts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.login.session.LoginSession;

/**
 * 注销结果
 * <p>
 * Shown when a system message (action 89) says the account was written off: the user is told,
 * and confirming signs out.
 */
public class WriteOffResultActivity extends BaseActivity {

    /** Opens the screen; the context may be the application's. */
    public static void start(Context context) {
        Intent intent = new Intent(context, WriteOffResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_result);
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(v -> {
            finish();
            LoginSession.getInstance().logout();
        });
    }

    @Override
    public void onBackPressed() {
        // The account is gone; leaving the screen signs out as the button does.
        finish();
        LoginSession.getInstance().logout();
    }
}

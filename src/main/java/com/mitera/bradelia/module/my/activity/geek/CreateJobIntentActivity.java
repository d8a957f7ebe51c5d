/*
 * Forwards to F3JobIntentCreateActivity without showing anything itself. start opens this screen
 * for a result, and onCreate passes the job intent on and finishes at once.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;

/**
 * The "添加求职期望" link's screen: hands the filled job intent to the create screen, whose result
 * goes back to this screen's caller under the caller's request code.
 */
public class CreateJobIntentActivity extends BaseActivity {

    public static void start(Context context, JobIntentBean jobIntent, int action, int requestCode) {
        Intent intent = new Intent(context, CreateJobIntentActivity.class);
        intent.putExtra("jobIntent", jobIntent);
        intent.putExtra("action", action);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, F3JobIntentCreateActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, getIntent().getSerializableExtra("jobIntent"));
        intent.putExtra(ConfigKeys.dataBoolean, true);
        // With FLAG_ACTIVITY_FORWARD_RESULT, the create screen's result reaches whoever started
        // this screen, under that caller's request code. The flag works only with startActivity,
        // not startActivityForResult, and this screen has to finish so that it drops out of the
        // chain.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}

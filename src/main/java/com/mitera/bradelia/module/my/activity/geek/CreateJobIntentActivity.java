package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "添加求职期望" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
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
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("添加求职期望");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

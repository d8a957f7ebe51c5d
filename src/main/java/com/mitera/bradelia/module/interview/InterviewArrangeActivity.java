package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "面试日程" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class InterviewArrangeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, InterviewArrangeActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("面试日程");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

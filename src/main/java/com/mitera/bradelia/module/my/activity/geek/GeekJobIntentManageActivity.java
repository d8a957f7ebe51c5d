package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.geek.view.JobIntentListLayout;
import com.mitera.bradelia.module.my.activity.geek.view.JobIntentSuggestLayout;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.views.AppTitleView;

/**
 * "管理求职期望": the job seeker's job intents (each opening its editor), the server's suggested
 * ones to add, and a button to add a new one. The tag it is opened with is the entrance sent
 * with an added intent.
 */
public class GeekJobIntentManageActivity extends BaseActivity implements JobIntentSuggestLayout.AddJobIntentListener {

    /** Set while the job seeker is still finishing the sign-up, so the page leads on to it. */
    public static boolean isFinishRegister;

    private JobIntentListLayout listLayout;

    public static void start(Context context, int tag) {
        Intent intent = new Intent(context, GeekJobIntentManageActivity.class);
        intent.putExtra("tag", tag);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_job_intent_manage);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("管理求职期望");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        int from = getIntent().getIntExtra("tag", 0);
        listLayout = findViewById(R.id.job_intent_list);
        listLayout.setFrom(from);
        JobIntentSuggestLayout suggestLayout = findViewById(R.id.job_intent_suggest);
        suggestLayout.setFrom(from);
        suggestLayout.setCallBack(this);
        suggestLayout.loadSuggestions();
        findViewById(R.id.btn_add).setOnClickListener(v -> F3JobIntentCreateActivity.launchWithSource(this, 0, from));
    }

    @Override
    protected void onResume() {
        super.onResume();
        listLayout.refresh();
    }

    @Override
    public void onAddJobIntentListener() {
        listLayout.refresh();
    }
}

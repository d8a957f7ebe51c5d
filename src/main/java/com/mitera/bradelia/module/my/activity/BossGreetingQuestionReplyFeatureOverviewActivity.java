package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The overview of the greeting question replies, opened from the messages tab and by the
 * protocol router: what the feature does, and the way to its settings.
 */
public class BossGreetingQuestionReplyFeatureOverviewActivity extends BaseActivity {

    public static void start(Context context, boolean fromChat) {
        Intent intent = new Intent(context, BossGreetingQuestionReplyFeatureOverviewActivity.class);
        intent.putExtra("fromChat", fromChat);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_question_overview);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("招呼问题回复");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        findViewById(R.id.btn_question_set).setOnClickListener(v -> BossGreetingQuestionReplyActivity.start(this));
    }
}

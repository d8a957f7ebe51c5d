package com.mitera.bradelia.module.company.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "圈子" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class CircleContentActivity extends BaseActivity {

    public static void start(Context context, String topicName, String topicId, int type, String lid) {
        Intent intent = new Intent(context, CircleContentActivity.class);
        intent.putExtra("topicName", topicName);
        intent.putExtra("topicId", topicId);
        intent.putExtra("type", type);
        intent.putExtra("lid", lid);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void start(Context context, long userId, String topicId, int type, String lid) {
        Intent intent = new Intent(context, CircleContentActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("type", type);
        intent.putExtra("lid", lid);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("圈子");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

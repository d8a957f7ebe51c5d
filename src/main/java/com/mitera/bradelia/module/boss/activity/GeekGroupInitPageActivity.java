package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The job seeker's first page of group chats, opened by GroupPrivacyChecker while the user's group
 * card is not set up yet. The first commit holds none of its content, so it shows its title.
 */
public class GeekGroupInitPageActivity extends BaseActivity {

    /** Opens the page. */
    public static void start(Activity activity) {
        ActivityNavigator.startActivity(activity, new Intent(activity, GeekGroupInitPageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("群聊");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

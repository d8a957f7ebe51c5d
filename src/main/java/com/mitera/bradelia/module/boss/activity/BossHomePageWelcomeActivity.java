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
 * The welcome page of the boss home page, shown to the owner before the page and from the completion pages. The first commit holds none of its content, so it shows its title; what it was
 * opened with travels in its intent.
 */
public class BossHomePageWelcomeActivity extends BaseActivity {

    /** Shows the welcome page. */
    public static void start(Activity activity) {
        ActivityNavigator.startActivity(activity, new Intent(activity, BossHomePageWelcomeActivity.class));
    }

    /** Shows the welcome page; an OK result reloads the caller. */
    public static void start(Activity activity, int requestCode) {
        ActivityNavigator.startActivityForResult(activity, new Intent(activity, BossHomePageWelcomeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("Boss主页");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.SP;

/**
 * The welcome page of the boss home page, shown from the completion pages and to the owner
 * before the page: there only on the first visit, later visits close it at once.
 */
public class BossHomePageWelcomeActivity extends BaseActivity {

    /** Shows the welcome page. */
    public static void start(Activity activity) {
        ActivityNavigator.startActivity(activity, new Intent(activity, BossHomePageWelcomeActivity.class));
    }

    /** Shows the welcome page; an OK result reloads the caller. */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BossHomePageWelcomeActivity.class).putExtra("once", true);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shownKey = "key_boss_home_welcome_shown_" + UserManager.getUid();
        if (getIntent().getBooleanExtra("once", false) && SP.get().getBoolean(shownKey, false)) {
            finish();
            return;
        }
        SP.get().putBoolean(shownKey, true);
        setResult(RESULT_OK);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("Boss主页");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

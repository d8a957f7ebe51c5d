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
 * The newer boss home page. BossHomePageActivity2 hands an intent over to it only when the intent
 * asks for it ("key_redirect_v3"); the first commit holds none of its content, so it shows its
 * title and keeps the extras it was opened with.
 */
public class BossHomePageActivity3 extends BaseActivity {

    private static final String KEY_REDIRECT = "key_redirect_v3";

    /** Whether the intent that opened BossHomePageActivity2 is meant for this page. */
    public static boolean shouldRedirect(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_REDIRECT, false);
    }

    /** Opens this page with the extras of the intent that opened BossHomePageActivity2. */
    public static void redirect(Activity activity, Intent source) {
        Intent intent = new Intent(activity, BossHomePageActivity3.class);
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        intent.removeExtra(KEY_REDIRECT);
        ActivityNavigator.startActivity(activity, intent);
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

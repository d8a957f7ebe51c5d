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
 * Edits the boss's personality labels and signature. The first commit holds none of its content, so it shows its title; what it was
 * opened with travels in its intent.
 */
public class BossEditTagAndSigActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode, String tags, String sig) {
        Intent intent = new Intent(activity, BossEditTagAndSigActivity.class);
        intent.putExtra("tags", tags);
        intent.putExtra("sig", sig);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("标签和个人介绍");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

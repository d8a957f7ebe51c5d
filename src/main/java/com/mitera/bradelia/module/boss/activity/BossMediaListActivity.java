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
 * The media (feed) list of a boss, opened from the job page's boss media card. The first commit holds none of its content, so it shows its title; what it was
 * opened with travels in its intent.
 */
public class BossMediaListActivity extends BaseActivity {

    public static void start(Activity activity, String bossId, String extraId, int source, int requestCode) {
        Intent intent = new Intent(activity, BossMediaListActivity.class);
        intent.putExtra("key_boss_id", bossId);
        intent.putExtra("key_extra_id", extraId);
        intent.putExtra("key_source", source);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("Boss动态");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

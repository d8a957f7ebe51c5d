package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.ColleagueBean;

/**
 * Adds or edits a colleague shown on the boss home page. The first commit holds none of its content, so it shows its title; what it was
 * opened with travels in its intent.
 */
public class BossEditColleagueActivity extends BaseActivity {

    public static void start(Activity activity, long brandId, ColleagueBean colleague, int requestCode) {
        Intent intent = new Intent(activity, BossEditColleagueActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("colleague", colleague);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("工作伙伴");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

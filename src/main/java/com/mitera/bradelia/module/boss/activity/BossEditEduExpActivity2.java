package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;

/**
 * Edits one education experience of the boss (none: adds one). The first commit holds none of its content, so it shows its title; what it was
 * opened with travels in its intent.
 */
public class BossEditEduExpActivity2 extends BaseActivity {

    public static void startForResult(Activity activity, EducationalBackgroundItemModel.EBSubItemModel model, int requestCode) {
        Intent intent = new Intent(activity, BossEditEduExpActivity2.class);
        intent.putExtra("eduExp", model);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("教育经历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

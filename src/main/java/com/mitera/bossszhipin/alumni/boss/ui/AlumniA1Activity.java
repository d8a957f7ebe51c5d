/*
 * Shows an intro screen whose add button opens the experience management page with key_edu_status
 * set to 1. In AddEduExpActivity, that value sends the saved experience on to the detail page.
 * After starting the page, it calls ActivityNavigator.finishActivity with this activity and 2.
 */
package com.mitera.bossszhipin.alumni.boss.ui;

import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

public class AlumniA1Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expand_activity_a1);
        initViews();
    }

    private void initViews() {
        AppTitleView atv = (AppTitleView) findViewById(R.id.atv);
        atv.setDefaultBackAction();
        atv.setDividerInvisible();
        View tvAddEdue = findViewById(R.id.btn_add_edu);
        tvAddEdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new com.sankuai.waimai.router.page.DefaultUriRequest(AlumniA1Activity.this, "/alumni_circle_boss_add_edu_exp_management")
                        .putExtra("key_edu_status", 1)
                        .start();
                // Runs after the new page has been started, so the navigation request is issued
                // before this screen is finished.
                ActivityNavigator.finishActivity(AlumniA1Activity.this, 2);
            }
        });
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}

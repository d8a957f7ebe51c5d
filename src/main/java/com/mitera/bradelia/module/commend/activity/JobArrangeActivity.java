package com.mitera.bradelia.module.commend.activity;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "职位管理" screen the employer's find tab opens when the employer has more jobs than its
 * pages show (the job of the page shown travels as ConfigKeys.dataJobId). The first commit holds
 * none of its content, so it shows its title.
 */
public class JobArrangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.job_arrange_title));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

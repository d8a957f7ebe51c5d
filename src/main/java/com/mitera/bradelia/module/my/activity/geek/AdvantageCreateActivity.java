package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.os.Bundle;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "我的优势" step of the job seeker's registration, opened after the education entry is saved. The first commit holds none of its content, so it shows its title.
 */
public class AdvantageCreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("我的优势");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

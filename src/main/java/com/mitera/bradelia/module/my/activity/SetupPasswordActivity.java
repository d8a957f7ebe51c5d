package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.os.Bundle;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "设置密码" screen for an account without a password, opened from the settings list. The first commit holds none of its content, so it shows its title.
 */
public class SetupPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("设置密码");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

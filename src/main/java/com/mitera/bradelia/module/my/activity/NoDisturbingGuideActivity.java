package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The guide to the no-disturbing settings, opened from the contacts tip bar. The first commit holds none of its content, so it shows its title.
 */
public class NoDisturbingGuideActivity extends BaseActivity {

    /** Opens the screen. */
    public static void launch(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, NoDisturbingGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("免打扰设置");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

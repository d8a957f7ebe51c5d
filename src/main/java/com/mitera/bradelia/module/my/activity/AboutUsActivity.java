package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "关于我们" screen, opened from the settings list. The first commit holds none of its content, so it shows its title.
 */
public class AboutUsActivity extends BaseActivity {

    /** Opens the screen. */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("关于我们");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

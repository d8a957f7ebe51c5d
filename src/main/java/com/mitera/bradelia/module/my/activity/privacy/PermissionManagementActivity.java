package com.mitera.bradelia.module.my.activity.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "系统权限管理" screen of the privacy settings (job seeker and employer). The first commit holds none of its content, so it shows its title.
 */
public class PermissionManagementActivity extends BaseActivity {

    /** Opens the screen. */
    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionManagementActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("系统权限管理");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

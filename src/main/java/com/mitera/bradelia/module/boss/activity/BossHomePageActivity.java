package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "我的主页" screen, opened by the protocol router: the signed-in boss's own home page,
 * {@link BossHomePageActivity2}, which its start opens as the router's openhomepage link does.
 */
public class BossHomePageActivity extends BaseActivity {

    public static void start(Context context) {
        BossHomePageActivity2.launchDetail(context, UserManager.getUid(), 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("我的主页");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "管理求职期望" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class GeekJobIntentManageActivity extends BaseActivity {

    /** Set while the job seeker is still finishing the sign-up, so the page leads on to it. */
    public static boolean isFinishRegister;


    public static void start(Context context, int tag) {
        Intent intent = new Intent(context, GeekJobIntentManageActivity.class);
        intent.putExtra("tag", tag);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("管理求职期望");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

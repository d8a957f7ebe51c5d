package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "近期沟通" screen, opened from the contacts' quick handle status. The first commit holds none
 * of its content, so it shows its title.
 */
public class RecentContactActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, RecentContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("近期沟通");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

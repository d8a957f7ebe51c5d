package com.mitera.bradelia.module.unfit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "不合适回复语" settings screen, opened from the settings list (from 2) and from the unfit dialogs (from 1). The first commit holds none of its content, so it shows its title; from travels in its intent.
 */
public class UnfitSettingActivity extends BaseActivity {

    /** Opens the screen. */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, UnfitSettingActivity.class);
        intent.putExtra("from", from);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("不合适回复语");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

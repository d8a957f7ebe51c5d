package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The geeks around one of the boss's jobs (ConfigKeys.dataJobId): those contacted (dataInt 5),
 * those who viewed it (2) or those interested in it (4), with their number
 * ("com.mitera.bradelia.GEEK_COUNT"). The first commit holds none of its list, so it shows its
 * title with the number.
 */
public class ViewingGeekActivity extends BaseActivity {
    /** The number of geeks, passed by the job's counters. */
    public static final String KEY_GEEK_COUNT = "com.mitera.bradelia.GEEK_COUNT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        int type = getIntent().getIntExtra(ConfigKeys.dataInt, 0);
        int count = getIntent().getIntExtra(KEY_GEEK_COUNT, 0);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(titleOf(type) + (count > 0 ? "(" + count + ")" : ""));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }

    private static String titleOf(int type) {
        switch (type) {
            case 5:
                return "沟通过的牛人";
            case 4:
                return "对职位感兴趣";
            case 2:
            default:
                return "看过职位的牛人";
        }
    }
}

package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "工作经历" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class WorkExperienceActivity extends BaseActivity {

    private static final int REQUEST_CODE = 1002;

    /** Adds a work experience. */
    public static void start(Context context) {
        ActivityNavigator.startActivityForResult(context, new Intent(context, WorkExperienceActivity.class), REQUEST_CODE);
    }

    /** Adds a work experience from a link (source) at an entrance. */
    public static void start(Context context, String source, int entrance) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("entrance", entrance);
        ActivityNavigator.startActivity(context, intent);
    }

    /** Adds a work experience while the resume is being made. */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra("from", from);
        ActivityNavigator.startActivityForResult(context, intent, REQUEST_CODE);
    }

    /** Edits a work experience while the resume is being made. */
    public static void start(Context context, WorkBean work, int from) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, work);
        intent.putExtra("from", from);
        ActivityNavigator.startActivityForResult(context, intent, REQUEST_CODE);
    }

    /** Adds a work experience that starts at workDate. */
    public static void a(Context context, long workDate, int from) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra("workDate", workDate);
        intent.putExtra("from", from);
        ActivityNavigator.startActivityForResult(context, intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("工作经历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

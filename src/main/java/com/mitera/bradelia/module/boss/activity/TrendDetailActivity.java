package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "动态详情" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class TrendDetailActivity extends BaseActivity {

    public static void start(Context context, long feedId, int feedType, boolean hideComment, int requestCode) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedType", feedType);
        intent.putExtra("hideComment", hideComment);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    public static void start(Context context, long feedId, int feedType, long commentId, boolean hideComment, int position) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedType", feedType);
        intent.putExtra("commentId", commentId);
        intent.putExtra("hideComment", hideComment);
        intent.putExtra("position", position);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("动态详情");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

package com.mitera.bradelia.module.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.zxing.activity.ScanZxingActivity;

/**
 * The "扫码帮助" screen, opened by the protocol router and the screens that link to it with their
 * source: its scan button opens the scanner for that source.
 */
public class BossYellowPageScanHelpActivity extends BaseActivity {

    public static void start(Context context, String source) {
        Intent intent = new Intent(context, BossYellowPageScanHelpActivity.class);
        intent.putExtra("source", source);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_help);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("扫码帮助");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // The scanner is told where it was opened from: the code's scan is reported with it.
        findViewById(R.id.btn_scan).setOnClickListener(v -> ActivityNavigator.startActivity(this,
                new Intent(this, ScanZxingActivity.class).putExtra(ConfigKeys.editType, getIntent().getStringExtra("source"))));
    }
}

package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.MTextView;

/**
 * Boss头条
 * <p>
 * The bosses' headlines opened from the company tab of a geek.
 */
public class BossHeadLineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_head_line);
        initTitle("Boss头条", true);
        MTextView emptyView = (MTextView) findViewById(R.id.tv_empty);
        emptyView.setText("暂无头条");
    }
}

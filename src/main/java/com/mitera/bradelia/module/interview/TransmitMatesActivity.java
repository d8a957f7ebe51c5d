package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "转发给同事" screen (pick colleagues to pass an interview to; the interview travels as
 * "interviewDetailBean"). The first commit holds none of its content, so it shows its title.
 */
public class TransmitMatesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.interview_transmit_title));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}

package com.mitera.bradelia.module.gravitation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.MTextView;

/**
 * 引力波
 * <p>
 * The gravitation waves on the user's side, opened from the gravitation-wave entry of the
 * message list. The app keeps no waves of its own, so the list shows its empty state.
 */
public class OurPartGravitationWaveListActivity extends BaseActivity {

    public static void start(Activity activity) {
        ActivityNavigator.startActivity(activity, new Intent(activity, OurPartGravitationWaveListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_part_gravitation_wave_list);
        initTitle("引力波", true);
        MTextView emptyView = (MTextView) findViewById(R.id.tv_empty);
        emptyView.setText("暂无引力波");
    }
}

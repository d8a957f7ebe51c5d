package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;

/**
 * The job seeker's quick handling of a boss with unread messages (tapping the boss's avatar in
 * the contact list): it hands on to the boss's detail page, which lists the boss's positions, and
 * closes itself.
 */
public class BossJobQuickHandleActivity extends BaseActivity {

    private static final String KEY_BOSS_ID = "key_boss_id";

    /** Opens the quick handling of the boss's positions. */
    public static void start(Context context, long bossId) {
        Intent intent = new Intent(context, BossJobQuickHandleActivity.class);
        intent.putExtra(KEY_BOSS_ID, bossId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long bossId = getIntent().getLongExtra(KEY_BOSS_ID, 0);
        if (bossId > 0) {
            BossHomePageActivity2.launchDetail(this, bossId, 0);
        }
        ActivityNavigator.finishActivity((Context) this);
    }
}

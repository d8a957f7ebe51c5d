/*
 * Shows a boss's avatar, name and title. launch copies these three values out of the job's boss
 * info into intent extras, and onCreate reads them back under the same keys to fill the views. The
 * page keeps no other state, and a click on the root view finishes it.
 */
package com.mitera.bradelia.module.position;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;

import net.bradelia.api.bean.job.ServerBossBaseInfoBean;

/**
 * Shows the boss of a job page with the large avatar, name and title. Tapping anywhere closes it.
 */
public class BossAvatarActivity extends BaseActivity {

    /**
     * These keys are shared by launch, which writes the extras, and onCreate, which reads them.
     * Renaming one side alone leaves the views empty.
     */
    private static final String KEY_NAME = "key_boss_name";
    private static final String KEY_TITLE = "key_boss_title";
    private static final String KEY_AVATAR = "key_boss_avatar";

    /**
     * Nothing opens without boss data in the job info.
     */
    public static void launch(Activity activity, JobBossInfo jobBossInfo) {
        // A missing activity or missing boss data ends the call quietly, without starting
        // anything.
        if (activity == null || jobBossInfo == null || jobBossInfo.serverBoss == null) {
            return;
        }
        ServerBossBaseInfoBean boss = jobBossInfo.serverBoss;
        Intent intent = new Intent(activity, BossAvatarActivity.class);
        intent.putExtra(KEY_NAME, boss.name);
        intent.putExtra(KEY_TITLE, boss.title);
        // The large avatar when there is one, else the tiny one.
        intent.putExtra(KEY_AVATAR, TextUtils.isEmpty(boss.largeAvatar) ? boss.tinyAvatar : boss.largeAvatar);
        ActivityNavigator.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_avatar);
        SimpleDraweeView avatarView = findViewById(R.id.iv_avatar);
        TextView nameView = findViewById(R.id.tv_name);
        TextView titleView = findViewById(R.id.tv_title);
        // A missing avatar extra reaches loadAvatar as null.
        AvatarLoader.loadAvatar(avatarView, 0, getIntent().getStringExtra(KEY_AVATAR));
        nameView.setText(getIntent().getStringExtra(KEY_NAME));
        titleView.setText(getIntent().getStringExtra(KEY_TITLE));
        // The root view covers the whole page, so a tap anywhere reaches this listener.
        findViewById(R.id.avatar_root).setOnClickListener(v -> finish());
    }
}

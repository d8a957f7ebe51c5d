/*
 * Result screen shown after a position is published or updated, started through start with a
 * serialized JobOpSuccessEntity. onCreate reads the entity back, and showResult chooses one of two
 * result fragments depending on whether the entity carries quick-top dialog data. The entity's
 * isCreate flag also changes how the back key behaves.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.activity.boss.BossPublishedPositionActivity;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.zalsara.lbase.widget.T;

/**
 * 职位发布或更新成功后的结果页
 */
public class HandlePositionResultActivity extends BaseActivity {
    public static final String EXTRA_POSITION_ENTITY = ConfigKeys.packageName + ".KEY_POSITION_ENTITY";

    private JobOpSuccessEntity jobEntity;

    public static void start(Activity activity, JobOpSuccessEntity entity, boolean isLast) {
        Intent intent = new Intent(activity, HandlePositionResultActivity.class);
        intent.putExtra(EXTRA_POSITION_ENTITY, entity);
        ActivityNavigator.startActivity(activity, intent, isLast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra ends the screen before any layout is set, so showResult and onKeyDown's
        // redirect never act on a null entity.
        jobEntity = (JobOpSuccessEntity) getIntent().getSerializableExtra(EXTRA_POSITION_ENTITY);
        if (jobEntity == null) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.activity_handle_position_result);

        showResult();
    }

    private void showResult() {
        // Entities with quick-top dialog data get JobResult705Fragment, and all others get
        // JobResultAFragment.
        if (jobEntity.quickTopDialog != null) {
            showFragment(JobResult705Fragment.newInstance(jobEntity));
        } else {
            showFragment(JobResultAFragment.newInstance(jobEntity));
        }
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss avoids the exception that a plain commit throws after the
        // activity state has been saved, at the cost of the fragment change not being restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only for updates, where isCreate is false, does back go to BossPublishedPositionActivity
        // if the app still tracks one, and otherwise it just finishes. Returning true consumes the
        // key so the default back handling does not run.
        if (jobEntity != null && !jobEntity.isCreate && keyCode == KeyEvent.KEYCODE_BACK) {
            if (App.get().hasActivity(BossPublishedPositionActivity.class)) {
                ActivityNavigator.startActivity(this, new Intent(this, BossPublishedPositionActivity.class), true, 0);
            } else {
                ActivityNavigator.finishActivity((Context) this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

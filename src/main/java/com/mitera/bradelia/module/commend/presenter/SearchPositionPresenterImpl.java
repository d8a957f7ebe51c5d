/*
 * Turns a tap on a boss row into opening that boss's home page, passing the row's position along.
 */
package com.mitera.bradelia.module.commend.presenter;

import android.content.Context;

import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.commend.entity.SearchBossBean;
import com.mitera.bradelia.module.commend.model.SearchPositionPresenter;

/**
 * Opens the pages the rows of the job search result list lead to.
 */
public class SearchPositionPresenterImpl implements SearchPositionPresenter {
    private final Context context;

    public SearchPositionPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openBoss(SearchBossBean boss, int position) {
        // A null row, a missing context or a boss id of zero or below opens nothing, and the tap
        // is dropped without notice.
        if (boss == null || context == null || boss.bossUserId <= 0) return;
        BossHomePageActivity2.launchDetail(context, boss.bossUserId, position);
    }
}

/*
 * Shows the job-class suggestions passed in through the launching Intent, with one extra "view
 * all" row appended, and hands the tapped row back to the caller. onCreate checks the list and
 * closes the screen if it is empty. Otherwise it appends the extra row and builds the
 * RecyclerView. The adapter reports taps to onJobClassPicked, which logs real picks. It then
 * writes the row's flag and its three config levels onto the Intent, sets RESULT_OK and closes.
 */
package com.mitera.bradelia.module.position;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.position.adapter.BossJobClassSelectAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.List;

import net.bradelia.api.bean.ServerJobClassSuggestBean;

/**
 * 职位类型选择
 */
public class BossJobClassSelectActivity extends BaseActivity  {

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示 “查看全部”
        List<ServerJobClassSuggestBean> jobClassEntities = (List<ServerJobClassSuggestBean>) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        // With no entries there is nothing to pick, so a toast is shown and the screen closes
        // before any layout is set; the return stops the rest of onCreate.
        if (LList.isEmpty(jobClassEntities)) {
            T.ss("数据错误");
            ActivityNavigator.closeActivity(this);
            return;
        }

        // The appended bean gets only isViewAll here and no config. It lands after every
        // suggestion, so it is always the last row.
        final ServerJobClassSuggestBean moreJobClassEntity = new ServerJobClassSuggestBean();
        moreJobClassEntity.isViewAll = true;
        jobClassEntities.add(moreJobClassEntity);

        setContentView(R.layout.activity_boss_job_class_select);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.setDefaultBackAction();

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        AppDividerDecorator divider = new AppDividerDecorator();
        // The dividers are 0.3dp thick and inset 16dp, both converted to pixels for this screen's
        // density.
        divider.setDividerHeight(Scale.dip2px(this, 0.3f));
        divider.setDividerColor(ContextCompat.getColor(this, R.color.app_divider));
        divider.setDividerPadding(Scale.dip2px(this, 16.0f));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(new BossJobClassSelectAdapter(this, jobClassEntities, this::onJobClassPicked));
    }

    private void onJobClassPicked(ServerJobClassSuggestBean item) {
        if (item == null) return;

        // Only real entries are tracked. When config is null, p2 is sent as an empty string
        // instead of failing on config.code.
        if (!item.isViewAll) {
            EventTracker.obtain().action("boss-add-job").param("p", "1")
                    .param("p2", item.config == null ? "" : String.valueOf(item.config.code))
                    .param("p3", "2").param("p4", "1").param("p14", !UserManager.isCertified() ? "0" : "1")
                    .send();
        }

        // The result reuses the launching Intent, so the caller gets back its own extras as well
        // as the ones added below.
        Intent intent = getIntent();
        intent.putExtra(ConfigKeys.dataBoolean, item.isViewAll);
        // For the "view all" row these three extras carry whatever the unset fields hold. The
        // caller tells that case apart through the dataBoolean flag.
        intent.putExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM", item.gParentConfig);
        intent.putExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM", item.parentConfig);
        intent.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", item.config);
        setResult(RESULT_OK, intent);
        ActivityNavigator.closeActivity(this);
    }
}

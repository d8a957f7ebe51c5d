/*
 * Lists the jobs handed in by the caller and returns the tapped job's id as a result.
 * startForResult serializes the list into EXTRA_JOB_LIST, and initView reads it back to build the
 * adapter. A tap on a list item puts its jobId under EXTRA_JOB_ID, sets RESULT_OK and finishes.
 */
package com.mitera.hunter.component.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.adapter.HunterJobOnlineListAdapter;
import com.mitera.hunter.component.job.viewmodel.HunterJobOnlineListViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.geek.HunterGeekGreetingMessageItemBean;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.io.Serializable;
import java.util.List;

import zpui.lib.ui.utils.DisplayHelper;

public class HunterJobOnlineListActivity extends HunterBaseActivity<HunterJobOnlineListViewModel> {
    /**
     * Both keys are prefixed with the package name from ConfigKeys.
     */
    public static final String EXTRA_JOB_LIST = ConfigKeys.packageName + ".JOB_LIST";
    public static final String EXTRA_JOB_ID = ConfigKeys.packageName + ".JOB_ID";

    public static void startForResult(Context context, List<HunterGeekGreetingMessageItemBean> onlineJoblist, int requestCode) {
        Intent intent = new Intent(context, HunterJobOnlineListActivity.class);
        // The cast needs the list object itself to be Serializable, or it throws
        // ClassCastException. Its elements must be serializable too when the intent is sent.
        intent.putExtra(EXTRA_JOB_LIST, (Serializable) onlineJoblist);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_job_online_list;
    }

    @Override
    protected void initView(Bundle paramBundle) {
        List<HunterGeekGreetingMessageItemBean> jobList = (List<HunterGeekGreetingMessageItemBean>) getIntent().getSerializableExtra(EXTRA_JOB_LIST);
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("在线职位");
        titleView.setDefaultBackAction();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        AppDividerDecorator decorator = new AppDividerDecorator();
        decorator.setDividerColor(Color.parseColor("#f8f8f8"));
        decorator.setDividerHeight(DisplayHelper.dpToPx(this, 6.0F));
        recyclerView.addItemDecoration(decorator);
        HunterJobOnlineListAdapter adapter = new HunterJobOnlineListAdapter(jobList);
        // Forwards clicks to onItemClick.
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getItem(position);
        // A click on an item that is not a job bean is ignored, and the screen stays open.
        if (obj instanceof HunterGeekGreetingMessageItemBean) {
            HunterGeekGreetingMessageItemBean bean = (HunterGeekGreetingMessageItemBean) obj;
            // The launching intent is reused as result data, so the result carries the original
            // EXTRA_JOB_LIST alongside the chosen job id.
            Intent data = getIntent();
            data.putExtra(EXTRA_JOB_ID, bean.jobId);
            setResult(Activity.RESULT_OK, data);
            ActivityNavigator.finishActivity((Context) this);
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}

/*
 * Shows the jobs offered for switching from the current one and returns the picked job to the
 * caller. The current job id arrives in the starting intent, and the view model's LiveData fills
 * the adapter. A click on an eligible item sets a result carrying that job and closes the screen.
 * Pull-to-refresh is turned off, so the list changes only when the LiveData emits.
 */
package com.mitera.hunter.component.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.adapter.ExChangeJobAdapter;
import com.mitera.hunter.component.conversation.viewmodel.ExChangeJobViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;

import java.io.Serializable;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class SwitchJobListActivity extends HunterBaseActivity<ExChangeJobViewModel> {

    private long jobId;
    private ExChangeJobAdapter adapter;


    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_exhange_job_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.zpRefreshLayout);
        titleView = findViewById(R.id.appTitleView);

        // Defaults to -1 when the extra is absent; the click handler compares items against this
        // value.
        jobId = getIntent().getLongExtra("job_id",-1);

        titleView.setTitle("切换职位");
        titleView.setDefaultBackAction();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExChangeJobAdapter();
        recyclerView.setAdapter(adapter);


        // Observing with this activity as owner ties updates to its lifecycle, and each emission
        // replaces the adapter's whole data set.
        viewModel.getExchangeJobs(jobId).observe(this, new Observer<List<SectionMultiEntity<JobRecord>>>() {
            @Override
            public void onChanged(List<SectionMultiEntity<JobRecord>> list) {
                submitJobs(list);
            }

            public void submitJobs(List<SectionMultiEntity<JobRecord>> list) {
                adapter.setNewData(list);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own parameter is named adapter, so the field is reached through
                // the outer instance.
                SectionMultiEntity<JobRecord> item = SwitchJobListActivity.this.adapter.getItem(position);
                // only job items other than the current job can be chosen
                if(item != null && item.getItemType() == 0 && jobId != item.t.jobId) {
                    // The record travels as a Serializable extra under exchange_job, and finish
                    // hands the result back to the starting activity.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("exchange_job", (Serializable) item.t));
                    finish();
                }
            }
        });

        refreshLayout.setEnableRefresh(false);
    }
}

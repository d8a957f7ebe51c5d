/*
 * Lets the user pick a position to filter chats by, or choose "no position". The list is built
 * whenever the job record service's LiveData delivers a non-empty list. The view model's
 * loadPositions turns those records and the preselected job into row items and a selected index,
 * and the list scrolls to that index. Picking a row opens HChatFilterResultActivity for that job
 * and closes this page. The "no position" action either opens the result page with no job or
 * starts HMainActivity, depending on the flag given at start.
 */
package com.mitera.hunter.component.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.HMainActivity;
import com.mitera.hunter.component.contact.adapter.HChatPositionFilterAdapter;
import com.mitera.hunter.component.contact.bean.HunterChatPositionItemBean;
import com.mitera.hunter.component.contact.veiwmodel.HChatPositionFilterViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.widget.recyclerview.TopLayoutManager;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HChatPositionFilterActivity extends HunterBaseActivity<HChatPositionFilterViewModel> implements OnClickListener, HChatPositionFilterAdapter.JobSelectListener {
    private AppTitleView titleView;
    private RecyclerView recyclerView;
    private HChatPositionFilterAdapter adapter;
    /**
     * The job passed in at start, possibly null; loadPositions receives it each time the records
     * arrive.
     */
    private JobRecord selectedJob;
    /**
     * Read from ConfigKeys.dataBoolean with a default of false; it decides where the "no position"
     * action leads.
     */
    private boolean openResultOnSelect;

    public static void start(Context context, JobRecord selectedJob, boolean openResultOnSelect) {
        Intent intent = new Intent(context, HChatPositionFilterActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, selectedJob);
        intent.putExtra(ConfigKeys.dataBoolean, openResultOnSelect);
        ActivityNavigator.startActivity(context, intent, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_chat_positon_filter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_view);
        titleView.setBackButton(R.drawable.hunter_icon_close_black, this);
        titleView.setActionButton(R.string.hunter_no_position_filter, this);
        titleView.setTitle(R.string.hunter_position);
        titleView.applyDefaultStyle();

        recyclerView = findViewById(R.id.rv_positions);
        recyclerView.setLayoutManager(new TopLayoutManager(this));
        adapter = new HChatPositionFilterAdapter();
        adapter.setOnJobSelectedListener(this);
        recyclerView.setAdapter(adapter);
        openResultOnSelect = getIntent().getBooleanExtra(ConfigKeys.dataBoolean, false);
        selectedJob = (JobRecord) getIntent().getSerializableExtra(ConfigKeys.dataEntity);

        viewModel.positions.observe(this, new Observer<List<HunterChatPositionItemBean>>() {
            @Override
            public void onChanged(List<HunterChatPositionItemBean> positionItemBeans) {
                // Null or empty lists are ignored, so rows already shown are not cleared.
                if (LList.isEmpty(positionItemBeans)) {
                    return;
                }
                adapter.setData(positionItemBeans);
            }
        });

        viewModel.selectedIndex.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Index 0 is skipped because a freshly filled list is already at the top; any
                // other index is smooth-scrolled into view.
                if (position != null && position != 0) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });

        // Observed for this activity's lifetime, so each later change to the job records rebuilds
        // the positions with the same selectedJob.
        ServiceManager.getInstance().getJobRecordService().getAllJobRecords().observe(this, new Observer<List<JobRecord>>() {
            @Override
            public void onChanged(List<JobRecord> jobRecords) {
                if (LList.isEmpty(jobRecords)) {
                    return;
                }
                viewModel.loadPositions(jobRecords, selectedJob);
            }
        });
    }

    @Override
    public void onJobSelected(JobRecord jobRecord) {
        // The record always goes under dataEntity, so the result page's handleIntent updates its
        // position chip and job from it.
        HChatFilterResultActivity.start(this, jobRecord);
        ActivityNavigator.finishActivity(this, 3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_back_text) {
            //关闭
            ActivityNavigator.finishActivity(this, 3);
        } else if (v.getId() == com.mitera.bradelia.R.id.iv_action_2 || v.getId() == com.mitera.bradelia.R.id.tv_btn_action) {
            //不限职位
            if (openResultOnSelect) {
                HChatFilterResultActivity.start(this, null);
                ActivityNavigator.finishActivity(this, 3);
            } else {
                // Starts HMainActivity with dataInt set to 2; no finish call follows, so this page
                // stays in place.
                Intent intent = new Intent(this, HMainActivity.class);
                intent.putExtra(ConfigKeys.dataInt, 2);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the filter page, the back key closes through the navigator with the value 3 and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishActivity(this, 3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

/*
 * Lists the contacts that match a chosen position and a set of filter options, and reports each
 * result to event tracking. Both inputs arrive as intent extras. handleIntent reads them at
 * creation and again from onNewIntent, passes them to the view model and updates the two filter
 * chips. The view model publishes matching contacts to filteredContacts, which fills the list,
 * sets the title count and sends a tracking event. A true value on emptyResult closes the page.
 * Tapping a chip opens the filter page or the position page with the current state, and those
 * pages come back here through startWithFilters or start.
 */
package com.mitera.hunter.component.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.adapter.HContactAdapter;
import com.mitera.hunter.component.contact.veiwmodel.HChatFilterResultViewModel;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterFilterOptionBean;
import com.zalsara.lbase.util.LList;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 筛选结果
 */
public class HChatFilterResultActivity extends HunterBaseActivity<HChatFilterResultViewModel> implements OnClickListener {
    AppTitleView titleView;
    RecyclerView resultList;
    View positionFilterView;
    View filterView;
    MTextView positionFilterText;
    MTextView filterText;
    private HContactAdapter adapter;

    /**
     * The job goes under ConfigKeys.dataEntity and may be null. The position page sends null for
     * "no position", and handleIntent treats that as clearing the position chip.
     */
    public static void start(Context context, JobRecord jobRecord) {
        Intent intent = new Intent(context, HChatFilterResultActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, jobRecord);
        ActivityNavigator.startActivity(context, intent);
    }


    /**
     * Filter options use their own key, dataEntity1, so a launch can carry a job, filters, both or
     * neither, and handleIntent updates only the part that is present.
     */
    public static void startWithFilters(Context context, HashMap<String, HunterFilterOptionBean> filterOptions) {
        Intent intent = new Intent(context, HChatFilterResultActivity.class);
        intent.putExtra(ConfigKeys.dataEntity1, filterOptions);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_chat_filter_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(this);
        // The title shows a count of 0 until the first contact list arrives.
        titleView.setTitle(getString(R.string.hunter_chat_filter_result_title, 0));
        titleView.applyDefaultStyle();

        resultList = findViewById(R.id.rv_filter_result);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HContactAdapter();
        resultList.setAdapter(adapter);

        filterView = findViewById(R.id.ll_filter);
        positionFilterView = findViewById(R.id.ll_position_filter);
        filterText = findViewById(R.id.tv_filter);
        positionFilterText = findViewById(R.id.tv_position_filter);

        filterView.setOnClickListener(this);
        positionFilterView.setOnClickListener(this);

        viewModel.filteredContacts.observe(this, new Observer<List<ContactData>>() {
            @Override
            public void onChanged(List<ContactData> contactData) {
                if (contactData == null) {
                    return;
                }
                // An empty but non-null list still passes through, so the title shows 0 and the
                // tracking event is still sent.
                if (LList.isEmpty(contactData)) {
                    adapter.setEmptyView(R.layout.hunter_chat_filter_result_empty_layout, resultList);
                }
                adapter.setNewData(contactData);
                titleView.setTitle(getString(R.string.hunter_chat_filter_result_title, contactData.size()));


                //埋点
                EventTracker trackBuilder = EventTracker.obtain().action("hunter-chat-screen-done");
                trackBuilder.param("p", contactData.size());
                trackBuilder.param("p2", viewModel.buildFilterSummary());
                if (viewModel.jobRecord != null && viewModel.countActiveFilters() > 0) {
                    //筛选+某职位
                    trackBuilder.param("p9", 3);
                    // p5 is the view model's jobId as text only when it is positive, otherwise an
                    // empty string, while p6 is read from the job record itself.
                    trackBuilder.param("p5", viewModel.jobId > 0 ? String.valueOf(viewModel.jobId) : "");
                    trackBuilder.param("p6", viewModel.jobRecord.jobId);
                    trackBuilder.param("p7", viewModel.jobRecord.jobStatus);
                    trackBuilder.param("p8", viewModel.jobRecord.auditStatus);
                } else if (viewModel.jobRecord != null) {
                    //某职位
                    trackBuilder.param("p9", 1);
                    trackBuilder.param("p5", viewModel.jobId > 0 ? String.valueOf(viewModel.jobId) : "");
                    trackBuilder.param("p6", viewModel.jobRecord.jobId);
                    trackBuilder.param("p7", viewModel.jobRecord.jobStatus);
                    trackBuilder.param("p8", viewModel.jobRecord.auditStatus);
                } else {
                    //筛选
                    trackBuilder.param("p9", 2);
                    trackBuilder.param("p5", "");
                    trackBuilder.param("p6", "");
                    trackBuilder.param("p7", "");
                    trackBuilder.param("p8", "");
                }
                trackBuilder.send();
            }
        });


        // close the page when the view model reports true
        viewModel.emptyResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean e) {
                handleClose(e);
            }

            public void handleClose(Boolean e) {
                if (e != null && e) {
                    ActivityNavigator.finishActivity(HChatFilterResultActivity.this);
                }
            }
        });

        // Runs after every observer is registered, so values the view model posts while handling
        // the launch intent are not missed.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The check is for the key rather than for a null value: an intent that carries the key
        // with a null job resets the chip to the generic label and clears the job, while an intent
        // without the key leaves the current job alone.
        if (intent.hasExtra(ConfigKeys.dataEntity)) {
            JobRecord jobRecord = (JobRecord) intent.getSerializableExtra(ConfigKeys.dataEntity);
            if (jobRecord == null) {
                positionFilterText.setText(R.string.hunter_position);
                positionFilterView.setSelected(false);
            } else {
                positionFilterText.setText(jobRecord.jobName);
                positionFilterView.setSelected(true);
            }
            viewModel.setJobRecord(jobRecord);
        }
        if (intent.hasExtra(ConfigKeys.dataEntity1)) {
            HashMap<String, HunterFilterOptionBean> selectedOptions = (HashMap<String, HunterFilterOptionBean>) intent.getSerializableExtra(ConfigKeys.dataEntity1);
            viewModel.setFilterOptions(selectedOptions);
            // A positive count, for example 2, shows the filter label, a middle dot and 2, and
            // marks the chip selected; zero shows the plain label with the chip unselected.
            int filterCount = viewModel.countActiveFilters();
            if (filterCount > 0) {
                filterText.setText(getString(R.string.hunter_filter) + "·" + filterCount);
                filterView.setSelected(true);
            } else {
                filterText.setText(R.string.hunter_filter);
                filterView.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These back view IDs belong to the title view, whose back click listener is this
        // activity.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_back_text) {
            //返回
            ActivityNavigator.finishActivity(this);
        } else if (v.getId() == R.id.ll_filter) {
            //筛选
            HChatFilterActivity.startWithFilters(this, viewModel.getFilterOptions());
        } else if (v.getId() == R.id.ll_position_filter) {
            //职位选择
            HChatPositionFilterActivity.start(this, viewModel.getJobRecord(), viewModel.countActiveFilters() > 0);
        }
    }

}

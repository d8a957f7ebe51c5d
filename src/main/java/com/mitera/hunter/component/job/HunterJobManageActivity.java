/*
 * Shows a filterable, pull-to-refresh job list with an optional tip bar, and sends each tapped job
 * to a screen chosen by its status. initView wires the title, refresh layout and list, then
 * observes the view model and requests the exposure tip. The refresh listener fetches the tip and
 * the job list, passing codes read from filterSelections. Job-list updates land in showJobList: a
 * null value starts a refresh, and any other value fills the adapter. A request-code-1000 result
 * carrying "filter_job" replaces filterSelections, updates the filter button's count and refreshes
 * again.
 */
package com.mitera.hunter.component.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.adapter.HJobFilterAdapter;
import com.mitera.hunter.component.job.adapter.HJobManageAdapter;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.job.viewmodel.HunterJobManageViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.response.HJobExposureTipResponse;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.error.HttpError;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.utils.DisplayHelper;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HunterJobManageActivity extends HunterBaseActivity<HunterJobManageViewModel> {
    private AppTitleView titleView;
    private ZPUIRefreshLayout refreshLayout;
    private MTextView emptyTextView;
    private HJobManageAdapter adapter;
    private View tipBarView;
    // Maps section index to the chosen entry, and the refresh listener reads keys 0, 1 and 2. An
    // empty map means no filter is applied. Its size drives both the button title and which
    // empty-list text is shown.
    private Map<Integer, HJobFilterAdapter.JobSectionEntity> filterSelections = new HashMap<>();

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, HunterJobManageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_job_manage;
    }

    @Override
    protected void initView(Bundle paramBundle) {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle("职位管理");
        titleView.setActionButton((CharSequence) "筛选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.obtain().action("hunter-job-list-manage-click").send();
                // Hands the current selection map to the filter screen.
                HJobFilterActivity.start(getActivityContext(), filterSelections);
            }
        });

        (findViewById(R.id.btn_post_job)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPostJob();
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more is off, so each refresh reloads the whole list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout p1) {
                viewModel.fetchExposureTip();
                // Key 1 fills the first argument, key 0 the second and key 2 the third. A missing
                // key sends "" for that filter. Example: with only {2: e}, the call is
                // fetchJobList("", "", e.t.code).
                HJobFilterAdapter.JobSectionEntity casteEntity = filterSelections.get(1);
                HJobFilterAdapter.JobSectionEntity labelEntity = filterSelections.get(0);
                HJobFilterAdapter.JobSectionEntity statusEntity = filterSelections.get(2);
                viewModel.fetchJobList(
                        casteEntity != null ? casteEntity.t.code : "",
                        labelEntity != null ? labelEntity.t.code : "",
                        statusEntity != null ? statusEntity.t.code : ""
                );
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        AppDividerDecorator decorator = new AppDividerDecorator();
        // The divider is inset 20dp and is 0.3dp tall, converted to pixels for this screen's
        // density.
        decorator.setDividerPadding(DisplayHelper.dpToPx(this, 20.0F));
        decorator.setDividerHeight(DisplayHelper.dpToPx(this, 0.3F));
        decorator.setDividerColor(ContextCompat.getColor(this, R.color.app_divider));
        recyclerView.addItemDecoration(decorator);

        adapter = new HJobManageAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object obj = adapter.getItem(position);
                if (obj instanceof JobRecord) {
                    JobRecord jobRecord = (JobRecord) obj;
                    // Status three opens the post-verify screen and status four opens the
                    // edit-verify screen, each with the id as a string and false. Any other record
                    // opens the job detail.
                    if (JobStatusHelper.isStatusThree(jobRecord)) {
                        HunterJobPostVerifyActivity.start(getActivityContext(), "" + jobRecord.jobId, false);
                    } else if (JobStatusHelper.isStatusFour(jobRecord)) {
                        HunterJobEditVerifyActivity.start(getActivityContext(), "" + jobRecord.jobId, false);
                    } else {
                        openJobDetail(jobRecord);
                    }
                }
            }
        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.hunter_common_view_empty, null);
        // emptyTextView is only assigned when inflation yields a view.
        if (emptyView != null) {
            emptyTextView = emptyView.findViewById(R.id.tv_empty);
            adapter.setEmptyView(emptyView);
        }
        recyclerView.setAdapter(adapter);

        // The list is not fetched directly here. Loading goes through the refresh listener, which
        // showJobList starts when it receives null.
        observeViewModel();
        viewModel.fetchExposureTip();
    }

    private void observeViewModel() {
        viewModel.getJobListLive().observe(this, this::showJobList);
        viewModel.getExposureTipLive().observe(this, new Observer<HJobExposureTipResponse>() {
            @Override
            public void onChanged(HJobExposureTipResponse res) {
                onExposureTipChanged(res);
            }

            // Forwards each tip response to updateTipBar.
            public void onExposureTipChanged(HJobExposureTipResponse res) {
                updateTipBar(res);
            }
        });
    }

    @Override
    protected void onRequestFailed(HttpError httpError) {
        super.onRequestFailed(httpError);
        // Ends the refresh animation when a request fails, since showJobList only ends it on
        // success.
        refreshLayout.finishRefresh();
    }

    private void showJobList(List resData) {
        // A null value means nothing is loaded yet. autoRefresh runs the refresh listener, whose
        // fetch posts a list back here.
        if (resData == null) {
            // No data yet: trigger a refresh, which loads the list
            refreshLayout.autoRefresh();
        } else {
            if (LList.isEmpty(resData)) {
                // With no filters, the empty view invites posting a job; with filters, it says no
                // matching jobs exist.
                if (filterSelections.size() == 0) {
                    emptyTextView.setText("一大波牛人正在期待您发布职位");
                } else {
                    emptyTextView.setText("暂无相关职位");
                }
            }
            // Data is set and the refresh ended for empty lists too, so the empty view appears.
            adapter.setNewData(resData);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        long jobId = intent.getLongExtra(HunterJobEditActivity.EXTRA_JOB_ID, 0L);
        // The default 0 is used when the extra is absent, so only a positive id opens that job's
        // page.
        if (jobId > 0L) {
            HunterSelfJobActivity.launch(this, jobId);
        }
        viewModel.fetchExposureTip();
    }

    private void openPostJob() {
        HunterJobPostActivity.start(this, 1);
    }

    private void updateTipBar(HJobExposureTipResponse res) {
        // The stub is inflated only on the first response that shows the bar, and text and button
        // are set only then. Later responses just toggle visibility and leave the first texts in
        // place.
        if (res != null && res.showBar) {
            if (tipBarView == null) {
                tipBarView = ((ViewStub) findViewById(R.id.vs_job_tip)).inflate();
                if (res.barInfo != null) {
                    TextView tipText = tipBarView.findViewById(R.id.tv_tip);
                    tipText.setText(res.barInfo.barDesc);
                    TextView right = tipBarView.findViewById(R.id.tv_right_button);
                    right.setText(res.barInfo.actionName);

                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventTracker.obtain().action("hunter-jobitem-yellow-stripe-click").send();
                            // The click handler captures the response from the first inflation and
                            // routes its url through the protocol router.
                            new ZPProtocolRouter(getActivityContext(), res.barInfo.url).handleProtocol();
                        }
                    });
                }
            } else {
                tipBarView.setVisibility(View.VISIBLE);
            }
        } else {
            if (tipBarView != null) {
                tipBarView.setVisibility(View.GONE);
            }
        }
    }

    private void openJobDetail(JobRecord jobRecord) {
        HunterSelfJobActivity.launch(this, jobRecord.jobId, null, 1);
    }

    // Example: count 2 formats the string resource with "筛选" and 2, then parses it as HTML. A
    // count of 0 returns the plain label.
    public CharSequence buildTitle(int count) {
        return count > 0 ? Html.fromHtml(getString(R.string.hunter_string_title_with_color, "筛选", count)) : "筛选";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned map replaces the old one wholesale. Example: two sections picked
                // gives size 2, so the button shows buildTitle(2), and autoRefresh reloads the
                // list with the new codes.
                filterSelections = (Map) data.getSerializableExtra("filter_job");
                titleView.getTvBtnAction().setText(buildTitle(filterSelections.size()));
                refreshLayout.autoRefresh();
            }
        }
    }
}

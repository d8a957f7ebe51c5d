/*
 * Shows the detail screen for one job record and the actions allowed on it. initData reads the job
 * id, security id and source from the launching intent, registers LiveData observers on the view
 * model and then requests the detail. Loaded list items feed the RecyclerView adapter, and the job
 * record decides which bottom buttons appear. Edit, close, open and delete go through the view
 * model, whose results come back through the observers. Results from the materials web page
 * (request 1100) reopen the job, and results from the edit screen (request 1000) reload the
 * detail, possibly under a new job id.
 */
package com.mitera.hunter.component.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.adapter.HunterSelfJobAdapter;
import com.mitera.hunter.component.job.entity.item.BaseItemEntity;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.job.viewmodel.HunterSelfJobViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.job.HunterJobQaBean;
import com.mitera.hunter.net.response.HJobStatusUpdateResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.List;

/**
 * 职位详情页
 */
public class HunterSelfJobActivity extends HunterBaseActivity<HunterSelfJobViewModel> implements HunterSelfJobAdapter.JobAdapterListener {

    /**
     * Each extra key is prefixed with ConfigKeys.packageName, so the activity's own static
     * constants must be used to read these values back.
     */
    public static final String EXTRA_JOB_ID = ConfigKeys.packageName + ".JOB_ID_PARAM";
    public static final String EXTRA_SECURITY_ID = ConfigKeys.packageName + ".SECURITY_ID_PARAM";
    /**
     * Only the four-argument launch puts this extra; otherwise initData falls back to a source of
     * 0.
     */
    public static final String EXTRA_SOURCE = ConfigKeys.packageName + ".SOURCE";

    private RecyclerView recyclerView;
    private HunterSelfJobAdapter adapter;
    private BottomButtonView bottomButtonView;

    private long jobId;
    private String securityId;

    /**
     * Holds the last count delivered by the view model observer. It stays 0 until that value
     * arrives, and in that case closeJob skips its one-open-job warning.
     */
    private int openJobCount;

    public static void launch(Context context, long jobId) {
        // Passes an empty string rather than null as the security id.
        launch(context, jobId, "");
    }

    public static void launch(Context context, long jobId, String securityId) {
        Intent intent = new Intent(context, HunterSelfJobActivity.class);
        intent.putExtra(EXTRA_JOB_ID, jobId);
        intent.putExtra(EXTRA_SECURITY_ID, securityId);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void launch(Context context, long jobId, String securityId, int source) {
        Intent intent = new Intent(context, HunterSelfJobActivity.class);
        intent.putExtra(EXTRA_JOB_ID, jobId);
        intent.putExtra(EXTRA_SECURITY_ID, securityId);
        intent.putExtra(EXTRA_SOURCE, source);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_self_job;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing job id extra yields 0, which is then passed to loadJobDetail unchanged.
        jobId = getIntent().getLongExtra(EXTRA_JOB_ID, 0);
        securityId = getIntent().getStringExtra(EXTRA_SECURITY_ID);
        viewModel.setSource(getIntent().getIntExtra(EXTRA_SOURCE, 0));
        // Views are looked up before observers are registered because the observer callbacks use
        // recyclerView and bottomButtonView. The load request comes last.
        initViews();
        observeViewModel();
        loadJobDetail();
    }

    private void initViews() {
        AppTitleView appTitleView = findViewById(R.id.title_view);
        appTitleView.setTitle("职位详情");
        appTitleView.applyDefaultStyle();
        appTitleView.setDefaultBackAction();

        recyclerView = findViewById(R.id.rv_list);
        bottomButtonView = findViewById(R.id.bottom_action_view);
    }

    private void observeViewModel() {
        viewModel.getItemList().observe(this, this::updateAdapter);
        viewModel.getJobRecord().observe(this, this::updateBottomButtons);
        viewModel.getDeleteResult().observe(this, this::onDeleteResult);
        viewModel.getStatusUpdateResponse().observe(this, this::onStatusUpdated);
        viewModel.getOpenJobCount().observe(this, this::setOpenJobCount);
    }

    /**
     * A false result is ignored. On success the screen shows a toast and finishes.
     */
    private void onDeleteResult(Boolean success) {
        if (success) {
            T.ss("删除成功");
            ActivityNavigator.finishActivity((Context) this);
        }
    }

    /**
     * A non-empty materialsUrl takes precedence and opens a web page under request code 1100.
     * Otherwise a non-empty status is shown and the detail reloaded. If both are empty, nothing
     * happens.
     */
    private void onStatusUpdated(HJobStatusUpdateResponse response) {
        if (!LText.empty(response.materialsUrl)) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("DATA_URL", response.materialsUrl);
            startActivityForResult(intent, 1100);
        } else if (!TextUtils.isEmpty(response.status)) {
            T.ss(response.status);
            loadJobDetail();
        }
    }

    private void setOpenJobCount(Integer count) {
        openJobCount = count;
    }

    private void loadJobDetail() {
        viewModel.loadJobDetail(jobId, securityId);
    }

    /**
     * The adapter is created once, on the first list, with this activity as its listener for retry
     * and QA callbacks. Later lists only replace its data.
     */
    private void updateAdapter(List<BaseItemEntity> data) {
        if (adapter == null) {
            adapter = new HunterSelfJobAdapter(data, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(data);
        }
    }

    /**
     * A null record hides the bar. The status checks run in the order zero, two, one, and the
     * first match wins. Any other status leaves the bar's visibility and buttons as they were.
     */
    private void updateBottomButtons(JobRecord job) {
        if (job == null) {
            bottomButtonView.setVisibility(View.GONE);
            return;
        }

        if (JobStatusHelper.isStatusZero(job)) {
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setLeftButton("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editJob(job);
                }
            });

            bottomButtonView.setRightButton(R.string.string_job_detail_btn_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmClose(job);
                }
            });

        } else if (JobStatusHelper.isStatusTwo(job)) {
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setLeftButton("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editJob(job);
                }
            });

            bottomButtonView.setRightButton(R.string.string_job_detail_btn_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening goes straight to the view model, with no smart-invite or
                    // exposure-card check.
                    viewModel.openJob(job.jobId);
                }
            });

        } else if (JobStatusHelper.isStatusOne(job)) {
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setLeftButton(R.string.string_job_detail_btn_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.deleteJob(job.jobId);
                }
            });

            bottomButtonView.setRightButton("编辑职位", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editJob(job);
                }
            });
        }
    }

    /**
     * Smart invite blocks closing outright, and an exposure card in use needs a confirmation
     * first. After that, closeJob may ask a second time if this is the only open job.
     */
    private void confirmClose(JobRecord job) {
        if (viewModel.isSmartInviteInUse()) {
            T.ss("该职位正在使用【智能邀约】，无法编辑/关闭");
        } else if (viewModel.isExposureCardInUse()) {
            new DialogUtils.DialogBuilder(HunterSelfJobActivity.this)
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc((CharSequence) "该职位正在使用【职位曝光卡】，关闭后您不会再收到牛人主动查看、沟通，是否确认关闭？")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeJob(job.jobId);
                        }
                    })
                    .build()
                    .show();
        } else {
            closeJob(job.jobId);
        }
    }

    private void closeJob(long jobId) {
        // A count of exactly 1 shows the warning dialog before closing. For example, a count of 2
        // closes directly, and so does 0 when no count has arrived yet.
        if (openJobCount == 1) {
            // 当前只有一个开放职位，关闭后，您将无法看到推荐的牛人
            new DialogUtils.DialogBuilder(HunterSelfJobActivity.this)
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc((CharSequence) "当前只有一个开放职位，关闭后，您将无法看到推荐的牛人")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.closeJob(jobId);
                        }
                    })
                    .build()
                    .show();
        } else {
            viewModel.closeJob(jobId);
        }
    }

    private void editJob(JobRecord job) {
        // The same smart-invite check as in confirmClose, so editing is refused for the same
        // reason closing is.
        if (viewModel.isSmartInviteInUse()) {
            T.ss("该职位正在使用【智能邀约】，无法编辑/关闭");
            return;
        }
        // The tracking value comes from conditions checked in order, and the first match decides
        // it. For example, status 0 gives 1 even when auditStatus is 2. A record matching none of
        // them sends 0.
        int p5 = 0;
        if (job.status == 0) {
            p5 = 1;
        } else if (job.jobStatus == 3) {
            p5 = 4;
        } else if (job.status == 2) {
            p5 = 5;
        } else if (job.auditStatus == 2) {
            p5 = 6;
        } else if (job.auditStatus == 5) {
            p5 = 8;
        }
        EventTracker.obtain().action("edit-job-info")
                .param("p", String.valueOf(job.jobId))
                .param("p5", String.valueOf(p5))
                .send();
        // Passes the activity's jobId field rather than job.jobId. The result comes back under
        // request code 1000 in onActivityResult.
        HunterJobEditActivity.start(this, jobId, 1000);
    }

    @Override
    public void onRetry() {
        // The adapter's retry callback simply repeats the detail request for the current jobId and
        // securityId.
        loadJobDetail();
    }

    @Override
    public void onQaViewAll(List<HunterJobQaBean> qaList) {
        // The tracking event is sent before the QA list screen opens with the adapter's list.
        EventTracker.obtain().action("hunter_talk_all_info").send();
        HunterJobQAActivity.start(this, qaList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1100) {
                // Reads the record currently held in the LiveData. If none has loaded, the job is
                // not opened.
                JobRecord job = viewModel.getJobRecord().getValue();
                if (job != null) {
                    viewModel.openJob(job.jobId);
                }
            } else if (requestCode == 1000) {
                if (data != null) {
                    // The edit screen may hand back a job id. A non-null result without that extra
                    // resets jobId to 0 before the reload.
                    jobId = data.getLongExtra(EXTRA_JOB_ID, 0);
                }
                loadJobDetail();
            }

        }
    }
}

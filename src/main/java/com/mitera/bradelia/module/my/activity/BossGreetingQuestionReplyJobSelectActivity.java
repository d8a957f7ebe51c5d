/*
 * Shows the jobs the server returns for this screen and hands the one the user picks back to the
 * screen that opened it. onCreate builds the views and then starts a single request. That
 * request's callback runs the loading animation, fills the adapter, and shows the empty image when
 * no jobs come back. The adapter reports taps through onJobSelected. Jobs judged high-end pass
 * through a confirmation dialog first, while all others are returned at once. selectJob writes the
 * job id, name and salary text into the result intent, sets RESULT_OK and finishes.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.Config;
import com.mitera.bradelia.module.my.adapter.BossUnanswerQuestionJobListAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.List;

import net.bradelia.api.GetBossGreetingQuestionUnanswerJobListRequest;
import net.bradelia.api.GetBossGreetingQuestionUnanswerJobListResponse;
import net.bradelia.api.bean.ServerGreetingQuestionJobItem;
import net.bradelia.base.ApiRequestCallback;

/**
 * 选择未添加问题的岗位页面
 */
public class BossGreetingQuestionReplyJobSelectActivity extends BaseActivity implements BossUnanswerQuestionJobListAdapter.OnJobSelectListener {

    // 岗位id
    public static final String EXTRA_JOB_ID = Config.packageName + ".JOB_ID";
    // 岗位名称
    public static final String EXTRA_JOB_NAME = Config.packageName + ".JOB_NAME";
    // 岗位薪资
    public static final String EXTRA_JOB_SALARY = Config.packageName + ".JOB_SALARY";

    private ImageView loadingView;
    /**
     * Taken from the loading image's drawable in initViews. It is null-checked before every use
     * because an ImageView with no drawable yields null here.
     */
    private AnimationDrawable loadingAnimation;
    private ImageView emptyView;
    private BossUnanswerQuestionJobListAdapter jobListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_greeting_question_reply_job_select);
        // initViews must run before the request starts, because the callbacks use loadingView,
        // emptyView and jobListAdapter, which it assigns.
        initViews();
        loadUnansweredJobs();
    }

    private void initViews() {
        AppTitleView appTitleView = findViewById(R.id.title_view);
        appTitleView.setTitle("选择未添加问题的职位");
        appTitleView.applyDefaultStyle();

        RecyclerView rvList = findViewById(R.id.rv_list);
        loadingView = findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        emptyView = findViewById(R.id.iv_empty);

        final AppDividerDecorator dividerItemDecoration = new AppDividerDecorator();
        dividerItemDecoration.setDividerColor(ContextCompat.getColor(this, R.color.app_divider1));
        dividerItemDecoration.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.app_divider));
        // The 20dp inset is converted to pixels for the current screen density.
        dividerItemDecoration.setDividerPadding(Scale.dip2px(this, 20.0F));
        rvList.addItemDecoration(dividerItemDecoration);

        // Both arguments are this activity, which implements the adapter's OnJobSelectListener.
        jobListAdapter = new BossUnanswerQuestionJobListAdapter(this, this);
        rvList.setAdapter(jobListAdapter);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    private void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        // INVISIBLE hides the image but keeps its space in the layout.
        loadingView.setVisibility(View.INVISIBLE);
    }

    private void loadUnansweredJobs() {
        HttpExecutor.execute(new GetBossGreetingQuestionUnanswerJobListRequest(
            new ApiRequestCallback<GetBossGreetingQuestionUnanswerJobListResponse>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(HttpResponse2<GetBossGreetingQuestionUnanswerJobListResponse> response) {
                    GetBossGreetingQuestionUnanswerJobListResponse data = response.data;
                    // A response without data returns early, so the list and the empty image keep
                    // whatever state they had before.
                    if (data == null) {
                        return;
                    }

                    List<ServerGreetingQuestionJobItem> jobList = data.jobList;
                    if (jobListAdapter != null) {
                        // The new list is set first, and notifyDataSetChanged then makes the
                        // RecyclerView rebind every row.
                        jobListAdapter.setJobList(jobList);
                        jobListAdapter.notifyDataSetChanged();
                    }

                    // A job list with zero items shows the empty image, and any non-empty list
                    // hides it with GONE.
                    if (LList.isEmpty(jobList)) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onComplete() {
                    hideLoading();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            })
        );
    }

    @Override
    public void onJobSelected(ServerGreetingQuestionJobItem jobItem) {
        // A job with highSalary 35 and jobType 1 opens the warning dialog, while 35 with jobType 4
        // is returned directly.
        if (isHighSalaryJob(jobItem.highSalary, jobItem.jobType)) {
            showHighEndJobWarning(jobItem);
        } else {
            selectJob(jobItem);
        }
    }

    private void showHighEndJobWarning(final ServerGreetingQuestionJobItem jobItem) {
        // Cancel and a touch outside both close the dialog without a selection; only the confirm
        // button calls selectJob.
        new DialogUtils.DialogBuilder(this)
            .withTitle().setTitle(R.string.warm_prompt)
            .setDesc((CharSequence) "对高端职位设置新招呼问题，可能对一些高端牛人显得不太友好，您确认要选择此职位吗？")
            .setNegativeButton(R.string.string_cancel)
            .setPositiveButton(R.string.string_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectJob(jobItem);
                }
            })
            .setCanceledOnTouchOutside()
            .create();
    }

    private void selectJob(ServerGreetingQuestionJobItem jobItem) {
        // The launching intent is reused as the result, so any extras it arrived with are returned
        // alongside the three job fields.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_JOB_ID, jobItem.jobId);
        intent.putExtra(EXTRA_JOB_NAME, jobItem.positionName);
        intent.putExtra(EXTRA_JOB_SALARY, jobItem.salaryDesc);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishWithAnimation(this);
    }

    // 薪资高于30且岗位类型不为4时视为高端职位
    private boolean isHighSalaryJob(int salary, int jobType) {
        // The comparison is strict: 31 with type 1 is high-end, 30 with type 1 is not, and 50 with
        // type 4 is not.
        return salary > 30 && jobType != 4;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

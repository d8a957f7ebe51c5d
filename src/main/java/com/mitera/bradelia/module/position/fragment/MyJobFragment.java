/*
 * Loads one job's detail over HTTP and shows it as list sections on the boss's own job page.
 * onCreateView reads the ParamBean and builds the adapter, then onViewCreated calls refreshData.
 * refreshData puts the list in the loading state, cancels any running JobDetailRequest and sends a
 * new one for the bean's jobId and securityId. On success bindDetail copies the reply into a
 * JobDetailBean, passes it with the logged-in user to the presenter and the manage view, and
 * renders it; any failure shows the failed row. Adapter callbacks either reload through
 * refreshData or are forwarded to the presenter or the manage view.
 */
package com.mitera.bradelia.module.position.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.adapter.MyJobAdapter;
import com.mitera.bradelia.module.position.callback.JobActionCallback;
import com.mitera.bradelia.module.position.presenter.PositionManagePresenter;
import com.mitera.bradelia.module.position.presenter.PositionManageView;

import net.bradelia.api.JobDetailRequest;
import net.bradelia.api.JobDetailResponse;
import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The boss's own job page inside MyJobActivity: loads the job named by the ParamBean in the
 * arguments (ConfigKeys.RQ_DATA), hands it to the presenter and the host's PositionManageView, and
 * shows its sections through MyJobAdapter.
 */
public class MyJobFragment extends BaseFragment implements JobActionCallback {

    /** Page states of JobDetailSectionBuilder: 0 content, 1 loading, 2 load failed. */
    private static final int PAGE_CONTENT = 0;
    private static final int PAGE_LOADING = 1;
    private static final int PAGE_FAILED = 2;

    /**
     * Read from the arguments in onCreateView; while it is null refreshData does nothing, and
     * openNewJob overwrites its ids so later reloads target the new job.
     */
    private ParamBean paramBean;
    /**
     * Set by the host after newInstance and may stay null; every use in this class checks it
     * first.
     */
    private PositionManageView manageView;
    private PositionManagePresenter presenter;
    private MyJobAdapter adapter;
    /**
     * The request in flight, or null once it has completed; refreshData and onDestroy cancel it
     * when set.
     */
    private JobDetailRequest request;

    public static MyJobFragment newInstance(Bundle bundle) {
        MyJobFragment fragment = new MyJobFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setManageView(PositionManageView manageView) {
        this.manageView = manageView;
    }

    public void setPresenter(PositionManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_job, container, false);
        Bundle args = getArguments();
        // The instanceof check keeps a missing or wrongly typed value from failing the cast;
        // paramBean then stays null and no load ever starts.
        if (args != null && args.getSerializable(ConfigKeys.RQ_DATA) instanceof ParamBean) {
            paramBean = (ParamBean) args.getSerializable(ConfigKeys.RQ_DATA);
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv_job_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter exists only from here on, which is why setData and refreshData return early
        // before the view is created.
        adapter = new MyJobAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here because refreshData needs both the adapter and paramBean, which
        // are set in onCreateView.
        refreshData();
    }

    /**
     * Shows the given detail; a null detail shows the load-failed row.
     */
    public void setData(UserBean user, JobDetailBean jobDetail, List<ServerBossQaBean> qaList) {
        if (adapter == null) {
            return;
        }
        // The page state follows the detail: for example setData(user, null, list) shows the
        // failed row (2), while a non-null detail shows content (0).
        adapter.updateData(user, jobDetail, qaList, jobDetail != null ? PAGE_CONTENT : PAGE_FAILED);
    }

    /**
     * Loads the job again; the list shows the loading row until the reply arrives.
     */
    public void refreshData() {
        if (adapter == null || paramBean == null) {
            return;
        }
        // The old rows are cleared before sending, so a retry or job switch shows the loading row
        // rather than the previous job.
        adapter.updateData(null, null, null, PAGE_LOADING);
        // A reload while a reply is pending, such as a retry or openNewJob, cancels the earlier
        // request before replacing the field.
        if (request != null) {
            request.cancelRequest();
        }
        request = new JobDetailRequest();
        request.setCallback(new ApiRequestCallback<JobDetailResponse>() {
            @Override
            public void onSuccess(HttpResponse2<JobDetailResponse> response) {
                bindDetail(response.data);
            }

            @Override
            public void onFailed(HttpError error) {
                adapter.updateData(null, null, null, PAGE_FAILED);
            }

            @Override
            public void onComplete() {
                // Clearing the field once the request ends leaves nothing for the next refresh or
                // onDestroy to cancel.
                request = null;
            }
        });
        // The ids are read at send time, so ids written by openNewJob take effect on this call.
        request.jobId = paramBean.jobId;
        request.securityId = paramBean.securityId;
        HttpExecutor.execute(request);
    }

    private void bindDetail(JobDetailResponse data) {
        // A reply without a job counts as a load failure, the same as onFailed.
        if (data == null || data.job == null) {
            adapter.updateData(null, null, null, PAGE_FAILED);
            return;
        }
        JobDetailBean detail = new JobDetailBean();
        // The parsed job may be null; the manage view is then skipped, but setData still renders
        // the detail in the content state.
        detail.job = JobBean.parse(data.job);
        detail.viewCount = data.viewCount;
        detail.contactCount = data.contactCount;
        detail.favourCount = data.favourCount;
        detail.jobHeadInfoBean = data.headInfo;
        detail.staticMapUrl = data.staticMapUrl;
        detail.wapShareUrl = data.wapShareUrl;
        detail.jobShareText = shareText(data.jobShareText);
        detail.jobRejectSuggest = data.jobRejectSuggest;
        detail.reviseJobSuggestion = data.reviseJobSuggestion;
        UserBean user = UserManager.getLoginUser();
        if (presenter != null) {
            presenter.setUser(user);
            presenter.setJobDetail(detail);
        }
        if (manageView != null && detail.job != null) {
            manageView.setTitle(detail.job.positionName);
            manageView.setJob(detail.job);
            manageView.showJob(detail.job.status, detail.job);
            manageView.setJobInfo(detail.job);
            // The share action shows when the job has its share texts.
            manageView.showMessageRes(detail.jobShareText != null ? View.VISIBLE : View.GONE);
        }
        // Without a presenter the QA list passed on is null.
        setData(user, detail, presenter != null ? presenter.getBossQaList() : null);
    }

    /** The job's share texts from their JSON form, or null when there are none. */
    private static ShareTextBean shareText(String json) {
        // Null or empty text and text that is not valid JSON both give null, which hides the share
        // action in bindDetail.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ShareTextBean bean = new ShareTextBean();
            bean.parseJson(new JSONObject(json));
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * After the revise suggestion was given up the job's state changed: load it again.
     */
    public void refreshAfterGiveUp() {
        refreshData();
    }

    /**
     * Applying a revise suggestion made a new job: the page switches to it and loads it.
     */
    public void openNewJob(long jobId, String securityId) {
        // Without a ParamBean there is nothing to reload, so the new ids are dropped.
        if (paramBean == null) {
            return;
        }
        paramBean.jobId = jobId;
        paramBean.securityId = securityId;
        refreshData();
    }

    /**
     * Back from the title bar or the key: reports the job id back to the caller and closes.
     */
    public void handleBack() {
        // The presenter handles the return; with no presenter the activity simply finishes.
        if (presenter != null) {
            presenter.returnToPrevious();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Asks before changing the job's status (1 closes it), then lets the presenter send it.
     */
    public void changeStatus(final long jobId, final int status) {
        // The dialog needs a live activity and the confirm action needs the presenter, so without
        // either nothing is shown.
        if (getActivity() == null || presenter == null) {
            return;
        }
        new DialogUtils.DialogBuilder(getActivity())
                .init()
                .setTitle(R.string.warm_prompt)
                .setDesc(status == 1 ? "确定关闭该职位吗？" : "确定开放该职位吗？")
                .setNegativeButton(R.string.string_cancel)
                .setPositiveButton(R.string.string_confirm, v -> presenter.changeJobStatus(jobId, status))
                .build()
                .show();
    }

    @Override
    public void setJobOffline(long jobId, int status) {
        // The status argument is not used: this path always asks to close the job with status 1.
        changeStatus(jobId, 1);
    }

    @Override
    public void setJobOnline(long jobId, int status) {
        if (presenter != null) {
            // Going online skips the confirmation dialog and goes straight to applyJobUpdate with
            // 0.
            presenter.applyJobUpdate(jobId, 0);
        }
    }

    @Override
    public void onProlongJob(long jobId, String from) {
        if (presenter != null) {
            presenter.updateJobRemark(jobId, from);
        }
    }

    @Override
    public void onSuggestModify(int suggestModifyStatus) {
        if (manageView != null) {
            // The suggest-modify status is passed on as the tab index unchanged.
            manageView.setTabIndex(suggestModifyStatus);
        }
    }

    @Override
    public void onItemClick(int tabIndex) {
        if (manageView != null && presenter != null) {
            // The tab switch uses the job the presenter currently holds, which bindDetail set.
            manageView.setJobWithTab(presenter.getJob(), tabIndex);
        }
    }

    @Override
    public void onRetry() {
        refreshData();
    }

    @Override
    public void refresh() {
        refreshData();
    }

    @Override
    public void onDestroy() {
        // A request still running is cancelled before the fragment is destroyed, as refreshData
        // does before starting a new one.
        if (request != null) {
            request.cancelRequest();
        }
        super.onDestroy();
    }
}

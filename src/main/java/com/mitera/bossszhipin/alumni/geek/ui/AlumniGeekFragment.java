/*
 * Shows a paged list of a school's job cards, loaded by school id and page number through
 * JobListByJobTagRequest. Each response is used twice: handleInChildThread turns the cards into
 * ParamBeans for the adapter's params, and onSuccess appends the cards themselves to jobCards and
 * redraws. The page counter is shared: refresh resets it to 1, auto-load raises it and a failure
 * lowers it again. As a CommendPresenter listener, an action of type 7 loads the next page and
 * then asks the presenter to apply with the first card of that page.
 */
package com.mitera.bossszhipin.alumni.geek.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.geek.net.JobListByJobTagRequest;
import com.mitera.bossszhipin.alumni.geek.net.response.AlumniJobCardBean;
import com.mitera.bossszhipin.alumni.geek.net.response.JobListByJobTagResponse;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolInfoBean;
import com.mitera.bossszhipin.alumni.geek.ui.adapter.AlumniGeekAdapter;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.CommendPresenter;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

public class AlumniGeekFragment
        extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, CommendPresenter.CommendListener, SwipeRefreshRecyclerView.OnPullRefreshListener, SwipeRefreshRecyclerView.OnAutoLoadingListener {
    private SchoolInfoBean school;
    private SwipeRefreshRecyclerView recyclerView;
    private AlumniGeekAdapter adapter;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private int position;
    /**
     * Handed to the adapter in initView; onSuccess changes it and then calls notifyDataSetChanged.
     */
    private List<AlumniJobCardBean> jobCards = new ArrayList<>();
    private CommendPresenter presenter;
    /**
     * Set by onActionSelected for type 7 and cleared by applyFirstJob. It makes the next load's
     * success or failure end in exactly one apply or failure notice.
     */
    private boolean pendingApply;
    private TextView emptyView;

    public static AlumniGeekFragment newInstance(int position, SchoolInfoBean school) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", school);
        bundle.putInt("postion", position);
        AlumniGeekFragment fragment = new AlumniGeekFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.expand_geek_fragemnt_alumni_layout;
    }

    /**
     * The presenter is created here because onCreate, which runs after attach, registers this
     * fragment on it right away.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        presenter = new CommendPresenter(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.getListenerManager().register(this);
    }

    @Override
    protected void onLazyLoad() {
        // Skips the fetch when cards are already loaded, so showing the page again does not reload
        // it.
        if (jobCards.size() > 0) return;
        loadJobs();
    }

    @Override
    protected void initView(View root) {
        if (getArguments() != null) {
            school = (SchoolInfoBean) getArguments().getSerializable("data");
            position = getArguments().getInt("postion", 0);
        }
        emptyView = root.findViewById(R.id.emptyView);
        emptyView.setText("暂无匹配的校友职位");
        recyclerView = root.findViewById(R.id.rv_list);
        recyclerView.setColorSchemeResources(SwipeRefreshListView.COLOR_SCHEME);
        recyclerView.setOnRefreshListener(this);
        // The lambda's position parameter hides the field of the same name; clicks only send a
        // tracking event.
        adapter = new AlumniGeekAdapter(getContext(), jobCards, (bean, position) -> {
            trackJobClick(bean, position);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnAutoLoadingListener(this);
    }

    private void trackJobClick(AlumniJobCardBean bean, int position) {
        // Sends the clicked job id and the school id; school must already have been read from the
        // arguments.
        EventTracker.obtain().action("com-post-job-info").param("p", "").param("p2", String.valueOf(bean.jobId)).param("p3", school.schoolId).param("p4", "sch").send();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {

    }

    private void loadJobs() {
        // The refresh spinner is shown for every load and hidden in onComplete.
        recyclerView.setRefreshing(true);
        JobListByJobTagRequest request = new JobListByJobTagRequest(school.schoolId, page, new ApiRequestCallback<JobListByJobTagResponse>() {

            @Override
            public void handleInChildThread(HttpResponse2<JobListByJobTagResponse> response) {
                // Null data is skipped here. On page 1 the adapter's params are cleared first, so
                // a refresh replaces them instead of appending. An empty card list is passed on as
                // null by toParamBeans.
                if (response.data != null) {
                    List<AlumniJobCardBean> jobs = response.data.jobCardList;
                    List<ParamBean> paramBeans = toParamBeans(jobs);
                    if (page == 1) adapter.getParams().clear();
                    adapter.setHasMoreData(response.data.hasMore);
                    adapter.addParams(paramBeans);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<JobListByJobTagResponse> json) {
                // With hasMore false the auto-load listener is removed, so no later page is asked
                // for until a response that has more puts it back. json.data is used without a
                // null check.
                recyclerView.setOnAutoLoadingListener(json.data.hasMore ? AlumniGeekFragment.this : null);
                // Page 1 replaces the list and shows the empty view only when it returned no
                // cards.
                if (page == 1) {
                    jobCards.clear();
                    emptyView.setVisibility(LList.getCount(json.data.jobCardList) > 0 ? View.GONE : View.VISIBLE);
                }
                jobCards.addAll(json.data.jobCardList);
                adapter.notifyDataSetChanged();
                // Runs after the cards are added, so the adapter params passed to apply include
                // this page.
                if (pendingApply) {
                    applyFirstJob(json);
                }
            }

            @Override
            public void onComplete() {
                recyclerView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Undoes the increment from onAutoLoad, so the next auto-load asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) page--;
                if (pendingApply)
                    applyFirstJob(null);
            }
        });
        HttpExecutor.execute(request);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadJobs();
    }

    @Override
    public void onAutoLoad() {
        // Increments before loading, so loadJobs sends the next page number.
        page++;
        loadJobs();
    }

    /**
     * Returns null for a null or empty list and skips null cards, so the result can be shorter
     * than the input.
     */
    private List<ParamBean> toParamBeans(List<AlumniJobCardBean> cards) {
        if (LList.isEmpty(cards)) return null;
        List<ParamBean> params = new ArrayList<>();
        for (ServerJobCardBean card : cards) {
            if (card == null) continue;
            params.add(toParamBean(card));
        }
        return params;
    }

    private ParamBean toParamBean(ServerJobCardBean card) {
        ParamBean paramBean = new ParamBean();
        paramBean.securityId = card.securityId;
        paramBean.userId = card.bossId;
        paramBean.jobId = card.jobId;
        paramBean.lid = card.lid;
        paramBean.jobName = card.jobName;
        paramBean.degreeName = card.jobDegree;
        paramBean.experienceName = card.jobExperience;
        paramBean.hasJobClosed = card.isJobInvalid();
        paramBean.city = card.cityName;
        paramBean.salaryDesc = card.salaryDesc;
        paramBean.businessDistrict = card.businessDistrict;
        // Every bean gets source 7. sourceType is set to 1 only when the card has a bottom-right
        // URL and is left at its default otherwise.
        paramBean.from = 7;
        if (!TextUtils.isEmpty(card.bottomRightURL)) {
            paramBean.sourceType = 1;
        }
        return paramBean;
    }

    @Override
    public void onActionSelected(int type, String tips) {
        // Only type 7 is handled. It loads the next page through onAutoLoad, and that load's
        // callback then calls applyFirstJob.
        if (type == 7) {
            pendingApply = true;
            onAutoLoad();
        }
    }

    /**
     * The guard and the reset make one pending request lead to one result. A null response gives a
     * request-failed notice and an empty card list gives a data-error notice. Otherwise the first
     * card's securityId and from value go to apply, together with all adapter params and the
     * hasMore flag.
     */
    private void applyFirstJob(@Nullable HttpResponse2<JobListByJobTagResponse> json) {
        if (!pendingApply) return;
        pendingApply = false;
        if (json == null) {
            presenter.notifyFailed("请求失败");
            return;
        }
        if (json.data == null || json.data.jobCardList == null || json.data.jobCardList.size() == 0) {
            presenter.notifyFailed("数据错误");
            return;
        }
        ParamBean paramBean = toParamBean(json.data.jobCardList.get(0));
        presenter.apply(adapter.getParams(), paramBean.securityId, paramBean.from, json.data.hasMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onAttach.
        presenter.release();
    }
}

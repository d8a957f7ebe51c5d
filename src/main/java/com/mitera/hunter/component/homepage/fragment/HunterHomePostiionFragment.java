/*
 * Shows a list of positions; where the data comes from and what a tap opens both depend on the
 * user's role. For a hunter, loadPositions observes job records from the job record service,
 * converts them through the view model and shows them with showPositions, and taps open
 * HunterSelfJobActivity. For other roles it registers load-more paging plus observers for job list
 * pages, the end-of-data flag and the empty flag, and taps open BossJobActivity. refreshPositions
 * restarts paging at page 1 for a given job.
 */
package com.mitera.hunter.component.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.adapter.HunterHomeJobAdapter;
import com.mitera.hunter.component.homepage.viewmodel.HunterHomePositionViewModel;
import com.mitera.hunter.component.job.HunterSelfJobActivity;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.hunter.HunterHomePositionBean;
import com.mitera.hunter.net.response.HunterQueryJobListResponse;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HunterHomePostiionFragment extends HunterBaseFragment<HunterHomePositionViewModel> {
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private ZPUIRefreshLayout refreshLayout;

    private List<HunterHomePositionBean> positions = new ArrayList<>();
    private HunterHomeJobAdapter adapter;

    /**
     * loadPositions sets this from the arguments and refreshPositions replaces it; loadMore
     * requests pages for whatever value it holds at that moment.
     */
    private long jobId = 0;
    /**
     * Page 1 counts as loaded, so the first load-more requests page 2.
     */
    private int pageIndex = 1;

    public static HunterHomePostiionFragment newInstance(long jobId) {
        Bundle args = new Bundle();
        HunterHomePostiionFragment fragment = new HunterHomePostiionFragment();
        args.putLong(ConfigKeys.dataLong, jobId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_home_position_list;
    }

    public HunterHomePostiionFragment setJobId(long jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_content);
        // Keeps the adapter (and its rows) that showPositions made when the rows came first.
        if (adapter == null) adapter = new HunterHomeJobAdapter();
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.ll_empty);
        refreshLayout = view.findViewById(R.id.layout_refresh);
        refreshLayout.c(false);
        // Chooses the tap handler by role, using the same check as the branch loadPositions takes
        // for that role.
        if (UserManager.isHunter()) {
            refreshLayout.b(false);
            adapter.setOnItemClickListener((adapter, view1, position) -> openSelfJob(adapter, view1, position));
        } else {
            adapter.setOnItemClickListener((adapter, view1, position) -> openJobDetail(adapter, view1, position));
        }
    }

    private void openSelfJob(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in is the one that raised the click, and its row at that position is
        // cast back to HunterHomePositionBean.
        HunterHomePositionBean item = (HunterHomePositionBean) adapter.getData().get(position);
        HunterSelfJobActivity.launch(getContext(), item.jobId, item.securityId, 2);
    }

    private void openJobDetail(BaseQuickAdapter adapter, View view, int position) {
        HunterHomePositionBean positionBean = (HunterHomePositionBean) adapter.getData().get(position);
        ParamBean paramBean = new ParamBean();
        paramBean.jobId = positionBean.jobId;
        paramBean.userId = positionBean.userId;
        paramBean.lid = positionBean.lid;
        paramBean.jobName = positionBean.jobName;
        paramBean.degreeName = positionBean.degreeName;
        // The bean's workYear is carried over as experienceName; the other fields copy across
        // under the same names.
        paramBean.experienceName = positionBean.workYear;
        paramBean.securityId = positionBean.securityId;
        BossJobActivity.start(getActivity(), paramBean);
    }

    /**
     * This can run before initView. In that case it creates the adapter that initView later
     * attaches, and skips the visibility changes because recyclerView is still null.
     */
    public void showPositions(List<HunterHomePositionBean> list) {
        if (adapter == null) adapter = new HunterHomeJobAdapter();
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void observeViewModel() {
        loadPositions();
    }

    public void loadPositions() {
        // jobId is re-read from the arguments on each call and falls back to 0 when there are
        // none, so any value from setJobId is replaced.
        jobId = getArguments() != null ? getArguments().getLong(ConfigKeys.dataLong) : 0;
        if (UserManager.isHunter()) {
            // The hunter branch requests records with the fixed -1L, not with the jobId field.
            ServiceManager.getInstance().getJobRecordService().getJobRecordsByJobId(-1L)
                    .observe(getLifecycleOwner(), new Observer() {
                        @Override
                        public void onChanged(Object o) {
                            convertRecords((List<JobRecord>) o);
                        }

                        public void convertRecords(List<JobRecord> records) {
                            List<HunterHomePositionBean> list = viewModel.convertToPositionBeans(records);
                            // An empty result returns early and leaves the rows shown before in
                            // place.
                            if (LList.isEmpty(list)) return;
                            showPositions(list);
                        }
                    });
        } else {
            refreshLayout.a((b_2) refresh -> loadMore(refresh));
            viewModel.getJobListLiveData().observe(getLifecycleOwner(), response ->
                    showResponse(response)
            );
            viewModel.getLoadingLiveData().observe(getLifecycleOwner(), hasMore ->
                    onRefreshFinished(hasMore)
            );
            viewModel.getEmptyLiveData().observe(getLifecycleOwner(), empty ->
                    toggleEmpty(empty)
            );
        }
    }

    private void loadMore(j refresh) {
        pageIndex += 1;
        viewModel.loadJobList(jobId, pageIndex);
    }

    private void showResponse(HunterQueryJobListResponse response) {
        refreshLayout.c();
        // Appends to the adapter's existing data, so pages accumulate; for example, pages of 10
        // and 8 rows leave 18 rows.
        adapter.getData().addAll(response.jobCardList);
        adapter.notifyDataSetChanged();
        // INVISIBLE keeps the empty view's space in the layout, unlike the GONE used by
        // showPositions.
        emptyView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void onRefreshFinished(Boolean hasMore) {
        // Nothing happens while more pages remain; only the end-of-data case acts on the refresh
        // layout.
        if (!hasMore) {
            refreshLayout.c();
            refreshLayout.b(false);
        }
    }

    private void toggleEmpty(Boolean empty) {
        // A false value changes nothing; the list becomes visible again only when showResponse or
        // showPositions runs.
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts over at page 1 for the given jobId. The argument is stored in the jobId field, so
     * loadMore pages the same job.
     */
    public void refreshPositions(long jobId) {
        this.jobId = jobId;
        pageIndex = 1;
        viewModel.loadJobList(jobId, pageIndex);
        // Rows are cleared after the request is issued, and rows that showResponse delivers
        // afterwards are appended to the emptied data.
        adapter.setNewData(null);
    }
}

/*
 * Lists evaluations for one job in a RecyclerView with paged loading. Rows can arrive through
 * setEvaluates before or after the view exists, and initView shows either them or a single
 * placeholder bean. Each load-more pull asks the view model for the next page. Its observers
 * append the returned rows to the kept list and pass the hasMore flag on to the refresh layout.
 */
package com.mitera.hunter.component.homepage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.adapter.HunterHomeEvaluateMainAdapter;
import com.mitera.hunter.component.homepage.viewmodel.HunterHomeEvaluateViewModel;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeEvaluatePageBaseBean;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HunterGeekEvaluateFragment extends HunterBaseFragment<HunterHomeEvaluateViewModel> {

    private RecyclerView recyclerView;
    private HunterHomeEvaluateMainAdapter adapter;
    private ZPUIRefreshLayout refreshLayout;

    private List<HunterHomeEvaluatePageBaseBean> evaluates;

    /**
     * initView overwrites this with the value newInstance put in the arguments, so a value set
     * earlier through setJobId is not what loadMore uses.
     */
    private long jobId = 0;
    /**
     * Page 1 counts as already loaded, so the first pull raises this to 2 and requests page 2, and
     * the next requests page 3.
     */
    private int pageIndex = 1;

    public static HunterGeekEvaluateFragment newInstance(long jobId) {

        Bundle args = new Bundle();
        HunterGeekEvaluateFragment fragment = new HunterGeekEvaluateFragment();
        args.putLong(ConfigKeys.dataLong, jobId);
        fragment.setArguments(args);
        return fragment;
    }

    public HunterGeekEvaluateFragment setJobId(long jobId) {
        this.jobId = jobId;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_home_evaluate_list;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setEnabled(false);
        refreshLayout = view.findViewById(R.id.layout_refresh);
        adapter = new HunterHomeEvaluateMainAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        List<HunterHomeEvaluatePageBaseBean> emptyData = new ArrayList<>();
        emptyData.add(new HunterHomeEvaluatePageBaseBean(0));
        // Rows that setEvaluates kept before the page's views existed take the placeholder's place.
        adapter.setItems(evaluates != null ? evaluates : emptyData);
        adapter.notifyDataSetChanged();
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        jobId = getArguments().getLong(ConfigKeys.dataLong);
        refreshLayout.a((b_2) refresh -> loadMore(refresh));
        refreshLayout.b(true);
        refreshLayout.c(false);
    }

    private void loadMore(j refresh) {
        pageIndex += 1;
        viewModel.loadEvaluates(jobId, pageIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void observeViewModel() {
        viewModel.getEvaluateList().observe(getLifecycleOwner(),
                list -> appendEvaluates(list));
        viewModel.getEvaluateSuccess().observe(getLifecycleOwner(),
                hasMore -> onLoadFinished(hasMore));
    }

    /**
     * Adds each returned page to the same list object that setEvaluates stored, then passes that
     * list back through setEvaluates so the adapter redraws. Earlier rows are never replaced.
     */
    private void appendEvaluates(List list) {
        evaluates.addAll(list);
        setEvaluates(evaluates);
    }

    private void onLoadFinished(Boolean hasMore) {
        refreshLayout.c();
        refreshLayout.b(hasMore);
    }

    public void setEvaluates(List<HunterHomeEvaluatePageBaseBean> list) {
        // The list is kept by reference, so later pages are appended into the caller's list. The
        // early return leaves the list for initView to show once the views exist.
        evaluates = list;
        if (adapter == null) return;
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }
}

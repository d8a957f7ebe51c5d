/*
 * Shows a paged list of candidates the user has interacted with: refresh and load-more ask
 * InteractiveViewModel for a page, and the observed result either replaces or extends the
 * adapter's data. The pageIndex field is shared by both listeners, the result observer and
 * onRequestError, so the observer decides replace versus append from the page number current when
 * the data arrives. Tapping a card posts resume parameters on ResumeEventBus, opens the resume
 * pager and marks that card clicked. Each time the screen stops, the interactive module is marked
 * read through the view model.
 */
package com.mitera.hunter.component.interested;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interested.adapter.HInteractiveAdapter;
import com.mitera.hunter.component.interested.moduel.InteractiveViewModel;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.response.HInteractiveGeekListResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HInteractiveActivity extends HunterBaseActivity<InteractiveViewModel> {
    private ZPUIRefreshLayout refreshLayout;
    private AppTitleView titleView;
    /**
     * Number of the page last requested; page 1 means a fresh list and larger values mean appended
     * pages.
     */
    private int pageIndex;
    private HInteractiveAdapter adapter;
    private MTextView emptyText;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activtiy_interactive_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle("互动的牛人");
        refreshLayout = findViewById(R.id.refresh_layout);

        // A refresh installs a newly inflated empty view on the adapter before requesting page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.hunter_common_view_empty, null);
                if (view != null) {
                    emptyText = view.findViewById(R.id.tv_empty);
                    adapter.setEmptyView(view);
                }
                // Must be 1 before the request goes out, because the observer compares pageIndex
                // with 1 to choose setNewData over addData.
                pageIndex = 1;
                viewModel.requestInteractiveList(pageIndex);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the observer, seeing a value above 1, appends
                // the result; for example after a refresh, a load-more asks for page 2.
                pageIndex++;
                viewModel.requestInteractiveList(pageIndex);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HInteractiveAdapter();
        // Builds resume parameters from the tapped item and posts them on ResumeEventBus before
        // starting the resume pager activity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HInteractiveGeekListResponse.HIntercativeBean item = (HInteractiveGeekListResponse.HIntercativeBean) adapter.getItem(position);
            if (item != null) {
                HResumeParams params = new HResumeParams();
                params.securityId = item.securityId;
                params.userId = item.geekId;
                params.jobId = item.jobId;
                params.expectId = item.expectId;
                params.from = 8;
                ResumeEventBus.openResume(HSelectParam.createSingle(item.securityId, params));
                HunterGeekResumePagerActivity.start(getContext());
                // Marking the item clicked and rebinding only this row makes the adapter bind its
                // new-tag view again with clicked set.
                item.clicked = true;
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Raw Observer, so each value is cast to HInteractiveGeekListResponse before use.
        viewModel.getResultLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showGeekList((HInteractiveGeekListResponse) o);
            }

            public void showGeekList(HInteractiveGeekListResponse response) {
                // Page 1 replaces the list and, when geekCardList is empty, swaps in an empty view
                // carrying the prompt text; any later page is added after the existing rows.
                if (pageIndex == 1) {
                    refreshLayout.b();
                    adapter.setNewData(response.geekCardList);
                    if (LList.isEmpty(response.geekCardList)) {
                        View view = LayoutInflater.from(getContext())
                                .inflate(R.layout.hunter_common_view_empty, recyclerView, false);
                        TextView tvEmptyInfo = view.findViewById(R.id.tv_empty);
                        tvEmptyInfo.setText("还没有互动的牛人哦，快去主动寻找牛人吧！");
                        adapter.setEmptyView(view);
                    }
                } else {
                    refreshLayout.c();
                    adapter.addData(response.geekCardList);
                }
                refreshLayout.b(response.hasMore);
            }
        });

        refreshLayout.e();
    }

    @Override
    protected void onRequestError(HttpError httpError) {
        // The refresh or load-more ends, and a failed later page is asked for again next time.
        if (pageIndex > 1) {
            // Example: a load-more raises pageIndex from 2 to 3, the request fails, and it goes
            // back to 2, so the next load-more requests 3 again; page 1 stays 1 so a failed
            // refresh still refreshes page 1.
            pageIndex--;
        }
        refreshLayout.b();
        refreshLayout.c();
        T.ss(httpError.getErrorReason());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when leaving for good, so returning to the screen and
        // stopping again marks it read again.
        viewModel.markInteractiveRead();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
}

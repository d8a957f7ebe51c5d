/*
 * Feeds a job list in a bottom sheet from the boss job list endpoint, keyed by the hunter id, and
 * keeps the sheet's title text in step with each request. load() and onAutoLoad() share request()
 * and the page counter. After each successful page, hasMore decides whether this presenter stays
 * registered as the list's auto-load listener, so paging stops once the server reports no more.
 * The title moves from the loading text to a count, "none" or a retry hint.
 */
package com.mitera.bradelia.module.boss.presenter;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.adapter.HiringPositionAdapter;
import com.mitera.bradelia.module.boss.adapter.HunterHomePageAdapter;
import com.mitera.bradelia.module.boss.model.PositionItemModel;
import com.mitera.bradelia.module.boss.render.BossPositionRenderer;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetBossProfileJobListRequest;
import net.bradelia.api.GeekGetBossProfileJobListResponse;
import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * The hiring jobs of one headhunter, shown in the bottom sheet of HunterHomePageActivity. load()
 * asks for page 1; later pages load as the list reaches its end while the server reports more.
 * With no job at all the "no position" view shows instead of the list. A tapped job goes to the
 * page's onJobClick.
 */
public class HunterPresenter implements SwipeRefreshRecyclerView.OnAutoLoadingListener {

    private final long hunterId;
    private final View noPositionView;
    private final MTextView titleText;
    private final SwipeRefreshRecyclerView recyclerView;
    /**
     * Holds PositionItemModel rows: load() replaces them and onAutoLoad() appends to them.
     */
    private final RendererRecyclerViewAdapter<AdapterItem> adapter;

    /** 1-based; load() resets it and each auto-load raises it once its page has arrived. */
    private int page = 1;

    public static HunterPresenter create(long hunterId, View bottomSheetView, View noPositionView,
                                         HunterHomePageAdapter.ActionListener listener) {
        return new HunterPresenter(hunterId, bottomSheetView, noPositionView, listener);
    }

    private HunterPresenter(long hunterId, View bottomSheetView, View noPositionView,
                            final HunterHomePageAdapter.ActionListener listener) {
        this.hunterId = hunterId;
        this.noPositionView = noPositionView;
        titleText = bottomSheetView.findViewById(R.id.hiringText);
        recyclerView = bottomSheetView.findViewById(R.id.hiringJobList);
        // No pull listener is set, so pulling the list does not reload; fresh data comes only
        // through load().
        recyclerView.setOnPullRefreshListener(null);
        // The list's scrolls are not dispatched as nested scrolls to the sheet that encloses it.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RendererRecyclerViewAdapter<>(null, bottomSheetView.getContext());
        adapter.registerRenderer(new BossPositionRenderer(bottomSheetView.getContext(),
                new HiringPositionAdapter.OnPositionClickListener() {
                    @Override
                    public void onPositionClick(ServerJobItemBean job) {
                        // With no listener or a null job, the tap is dropped.
                        if (listener != null && job != null) {
                            listener.onJobClick(job);
                        }
                    }
                }));
        recyclerView.setAdapter(adapter);
    }

    /** Loads the first page of jobs, replacing what the sheet shows. */
    public void load() {
        // The counter is reset before the request, so a later auto-load asks for page 2 even if
        // this load fails.
        page = 1;
        request(page, new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
            @Override
            public void onStart() {
                titleText.setText("获取在招职位…");
            }

            @Override
            public void onSuccess(HttpResponse2<GeekGetBossProfileJobListResponse> response) {
                GeekGetBossProfileJobListResponse data = response.data;
                List<AdapterItem> items = toItems(data.jobCardList);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // The title uses the larger of the server total and the rows received: jobNumber 0
                // with 3 rows shows 3, and jobNumber 12 with 10 rows shows 12.
                int count = Math.max(data.jobNumber, items.size());
                titleText.setText(count > 0
                        ? titleText.getContext().getString(R.string.string_num_of_hiring_positions, count)
                        : "暂无在招职位");
                // An empty first page swaps the list for the no-position view; a non-empty one
                // brings the list back.
                showEmpty(items.isEmpty());
                // The list calls onAutoLoad at its end only while the server reports more pages;
                // otherwise the listener is cleared.
                recyclerView.setOnAutoLoadingListener(data.hasMore ? HunterPresenter.this : null);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                titleText.setText("请刷新页面重试");
            }

            @Override
            public void onComplete() {
                // Ends the list's refresh state once the request finishes.
                recyclerView.finishRefresh();
            }
        });
    }

    @Override
    public void onAutoLoad() {
        // page is advanced only in onSuccess, so a failed auto-load leaves it as it was and the
        // next trigger asks for the same page: if page 3 fails, page stays 2 and the retry asks
        // for 3 again.
        final int nextPage = page + 1;
        request(nextPage, new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekGetBossProfileJobListResponse> response) {
                GeekGetBossProfileJobListResponse data = response.data;
                List<AdapterItem> items = toItems(data.jobCardList);
                page = nextPage;
                // An empty later page appends nothing, and the no-position view stays hidden
                // because earlier rows are still listed.
                if (!items.isEmpty()) {
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                }
                // After the last page the listener is removed, so reaching the end of the list
                // sends no further requests.
                recyclerView.setOnAutoLoadingListener(data.hasMore ? HunterPresenter.this : null);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                recyclerView.finishRefresh();
            }
        });
    }

    private void request(int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        // A headhunter posts jobs as a boss does, so the boss job list answers for the hunter id.
        GeekGetBossProfileJobListRequest request = new GeekGetBossProfileJobListRequest(callback);
        request.bossId = hunterId;
        request.lid = "";
        request.page = page;
        HttpExecutor.execute(request);
    }

    private void showEmpty(boolean empty) {
        // When no noPositionView was given, an empty result only hides the list.
        if (noPositionView != null) {
            noPositionView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Keeps the order and drops null entries. */
    private static List<AdapterItem> toItems(List<ServerJobItemBean> jobs) {
        List<AdapterItem> items = new ArrayList<>();
        // A new list is returned even when there are no jobs, so callers can use isEmpty() and
        // size() without a null check.
        if (LList.getCount(jobs) > 0) {
            for (ServerJobItemBean job : jobs) {
                if (job != null) items.add(new PositionItemModel(job));
            }
        }
        return items;
    }
}

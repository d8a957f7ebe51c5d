/*
 * Shows a paged list of geek cards fetched with a tag filter, and supplies its own tab header view
 * whose styling follows selection. Once the view exists, onViewCreated fetches page 1. The refresh
 * handler resets the page counter to 1 and the load-more handler increments it, and both then call
 * requestList. A successful response merges cards into the shared geekCards list that the adapter
 * reads, then updates the empty view and the load-more handler from that list and the response's
 * hasMore flag. A failed or body-less response undoes the page increment, so the next load-more
 * asks for the same page again.
 */
package com.mitera.bradelia.module.my.activity.boss.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.my.activity.boss.TabPage;
import com.mitera.bradelia.module.my.activity.boss.adapter.GeekCardAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetGeekListByTagRequest;
import net.bradelia.api.BossGetGeekListByTagResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class AllFragment extends BaseFragment implements TabPage {
    private MTextView tabName;
    private View divider;
    
    private ZPUIRefreshLayout refreshLayout;
    private LinearLayout emptyContainer;
    private MTextView emptyText;
    private ListView recycleView;
    
    /**
     * Single list handed to the adapter through setData: page-1 responses replace its contents,
     * later pages append to it, and dislikes delete from it.
     */
    private final List<ServerGeekCardBean> geekCards = new ArrayList<>();
    private GeekCardAdapter adapter;
    
    /**
     * Page number sent with the next request. It starts at 1, and rollbackPage keeps it from
     * staying ahead of the last page actually loaded.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_interest_all, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        
        // The first page is fetched only after initViews, because the callbacks touch
        // refreshLayout and the list view.
        requestList();
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.mRefreshView);
        emptyContainer = view.findViewById(R.id.mEmptyContainer);
        emptyText = view.findViewById(R.id.mEmptyText);
        recycleView = view.findViewById(R.id.mRecycleView);
        refreshLayout.a((d) this::refresh);
        
    }

    private void updateEmptyState() {
        // A first-page result, or a list left with no cards, sets the empty view. An empty later
        // page leaves the shown cards and the view as they are.
        if (page == 1 || LList.isEmpty(geekCards)) {
            if (LList.isEmpty(geekCards)) {
                emptyContainer.setVisibility(View.VISIBLE);
                emptyText.setText("暂无数据");
                refreshLayout.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        // The adapter is built on the first successful response, so the load-more handler is only
        // attached from then on.
        if (adapter == null) {
            adapter = new GeekCardAdapter(activity);
            adapter.setData(geekCards);
            adapter.setDislikeListener(this::removeCard);
            // casts select the load-more and refresh overloads
            refreshLayout.a((b_2) this::loadMore);
            
            recycleView.setAdapter(adapter);
        } else {
            // Later calls pass the same list again and call notifyDataSetChanged, so the ListView
            // redraws after appends or removals.
            adapter.setData(geekCards);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * A dislike from the adapter removes the card locally without any request. List.remove uses
     * equals and drops only the first matching entry; the adapter and empty view are then
     * refreshed from geekCards.
     */
    private void removeCard(ServerGeekCardBean geekCardBean) {
        geekCards.remove(geekCardBean);
        initAdapter();
        updateEmptyState();
    }
    
    private void loadMore(j refreshLayout) {
        // The page advances before the request is sent, so a failed page has to be undone.
        // requestList captures the value so rollbackPage can tell whether it is still current.
        page++;
        requestList();
    }
    
    private void refresh(j refreshLayout) {
        // Resetting to 1 makes appendCards clear the list when the response arrives, so the old
        // cards stay on screen until then.
        page = 1;
        requestList();
    }

    /**
     * Steps back only if page still equals the page that failed and that page was past the first.
     * For example, if page 3 fails while page is still 3, page becomes 2. If a refresh reset page
     * to 1 in the meantime, page 1 is left alone.
     */
    private void rollbackPage(int requestedPage) {
        if (requestedPage > 1 && page == requestedPage) {
            page--;
        }
    }

    private void requestList() {
        // Captured so the callbacks compare against the page this request asked for, not whatever
        // page holds when the response arrives.
        final int requestedPage = page;
        BossGetGeekListByTagRequest request = new BossGetGeekListByTagRequest(new ApiRequestCallback<BossGetGeekListByTagResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossGetGeekListByTagResponse> response) {
                BossGetGeekListByTagResponse responseData = response.data;
                if (responseData != null) {
                    appendCards(responseData);
                    
                    // appendCards must fill geekCards before the adapter is created or notified,
                    // and updateEmptyState then reads that same list.
                    initAdapter();
                    updateEmptyState();
                    handleHasMore(responseData);
                } else {
                    // A success with no body is treated like a failure for paging, so page is
                    // stepped back and the list is left unchanged.
                    rollbackPage(requestedPage);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.b();
                refreshLayout.c();
            }

            @Override
            public void onFailed(HttpError error) {
                rollbackPage(requestedPage);
                T.ss(error.getErrorReason());
            }

        });
        request.page = page;
        request.tag = 4;
        HttpExecutor.execute(request);
    }

    private void handleHasMore(BossGetGeekListByTagResponse responseData) {
        // When hasMore is false, null is passed where loadMore otherwise goes. When it is true,
        // loadMore is passed again, so a refresh that brings hasMore back restores it.
        if (!responseData.hasMore) {
            refreshLayout.b(false);
            refreshLayout.a((b_2) null);
        } else {
            refreshLayout.b(true);
            refreshLayout.a((b_2) this::loadMore);
        }
    }

    private void appendCards(BossGetGeekListByTagResponse responseData) {
        // Checks the page field at response time: a page-1 result replaces the list, while page 2
        // onwards appends. A null cardList adds nothing, but a page-1 result still clears the
        // list.
        if (page == 1) {
            geekCards.clear();
        }
        
        List<ServerGeekCardBean> cardList = responseData.cardList;
        if (cardList != null) {
            geekCards.addAll(cardList);
        }
    }

    @Override
    public View createTabView(Context ctx) {
        // Inflated with a null parent, so the caller places the returned view; tabName and divider
        // are kept for setSelected.
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_interest_tab_item, null);
        
        tabName = view.findViewById(R.id.mName);
        tabName.setText("全部");
        divider = view.findViewById(R.id.mDivider);
        
        return view;
    }


    @Override
    public void setSelected(boolean isSelected) {
        // setSelected can arrive before createTabView has run, and then there is nothing to style
        // yet.
        if (tabName == null) {
            return;
        }
    
        if (divider == null) {
            return;
        }
        
        if (isSelected) {
            // Selection sets both fake bold on the paint and a bold typeface. Deselection undoes
            // both and uses INVISIBLE, so the divider keeps its space and the tab does not change
            // height.
            tabName.getPaint().setFakeBoldText(true);
            divider.setVisibility(View.VISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tabName.getPaint().setFakeBoldText(false);
            divider.setVisibility(View.INVISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}

/*
 * Shows a pull-to-refresh, auto-loading list of boss cards for the school passed in the arguments.
 * The first load waits for onLazyLoad. onRefresh resets page to 1 and onAutoLoad advances it, then
 * both call loadBossList. bossCards is shared with the adapter, so each response is merged into it
 * and followed by notifyDataSetChanged. initView must run before any load, because loading reads
 * schoolInfo and recyclerView.
 */
package com.mitera.bossszhipin.alumni.geek.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.geek.net.BossListRequest;
import com.mitera.bossszhipin.alumni.geek.net.response.BossCardBean;
import com.mitera.bossszhipin.alumni.geek.net.response.BossCardListResponse;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolInfoBean;
import com.mitera.bossszhipin.alumni.geek.ui.adapter.AlumniBossAdapter;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class AlumniBossFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshRecyclerView.OnPullRefreshListener, SwipeRefreshRecyclerView.OnAutoLoadingListener {
    private TextView emptyView;
    private SwipeRefreshRecyclerView recyclerView;
    private AlumniBossAdapter adapter;

    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned.
     */
    private List<BossCardBean> bossCards = new ArrayList<>();
    /**
     * One-based: page 1 replaces the list, and higher pages append to it.
     */
    private int page = 1;
    private SchoolInfoBean schoolInfo;
    private int position;

    public static AlumniBossFragment newInstance(int position, SchoolInfoBean schoolInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", schoolInfo);
        // The key is spelled the same way where initView reads it back.
        bundle.putInt("postion", position);
        AlumniBossFragment fragment = new AlumniBossFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.expand_geek_fragemnt_alumni_layout;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    protected void initView(View rootView) {
        if (getArguments() != null) {
            schoolInfo = (SchoolInfoBean) getArguments().getSerializable("data");
            position = getArguments().getInt("postion", 0);
        }
        emptyView = rootView.findViewById(R.id.emptyView);

        emptyView.setText("暂无匹配的校友BOSS");

        recyclerView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.rv_list);
        recyclerView.setColorSchemeResources(SwipeRefreshListView.COLOR_SCHEME_RESOURCES);
        recyclerView.setOnRefreshListener(this);

        adapter = new AlumniBossAdapter(getContext(), bossCards);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnAutoLoadingListener(this);
    }

    @Override
    protected void onLazyLoad() {
        // Skips reloading when cards are already shown, for example when the fragment becomes
        // visible again.
        if (bossCards.size() > 0) {
            return;
        }
        loadBossList();
    }

    private void loadBossList() {
        recyclerView.setRefreshing(true);
        HttpExecutor.execute(new BossListRequest(schoolInfo.schoolId, page, new ApiRequestCallback<BossCardListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossCardListResponse> response) {
                // When hasMore is false the listener is removed, so reaching the end no longer
                // calls onAutoLoad.
                recyclerView.setOnAutoLoadingListener(response.data.hasMore ? AlumniBossFragment.this : null);
                // A first page clears the old cards, so a refresh replaces the list instead of
                // appending. It also shows the empty view when the page brings zero cards.
                if (page == 1) {
                    bossCards.clear();
                    emptyView.setVisibility(LList.getCount(response.data.bossCardList) > 0 ? View.GONE : View.VISIBLE);
                }
                bossCards.addAll(response.data.bossCardList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                // Undoes the increment from onAutoLoad. A failed page 3 leaves page at 2, so the
                // next auto-load asks for 3 again.
                if (page > 1) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Stops the refresh indicator turned on at the start of loadBossList.
                recyclerView.finishRefresh();
            }
        }));
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadBossList();
    }

    @Override
    public void onAutoLoad() {
        page++;
        loadBossList();
    }
}

/*
 * Shows a paged, pull-to-refresh list of job cards from the followed-brand job request and opens a
 * job detail screen when a card is tapped. Pull-to-refresh resets page to 1 and load-more advances
 * it, and both then call loadJobs. On success the handler replaces or extends jobCards and pushes
 * the list into the adapter; on completion it stops both refresh indicators. The first automatic
 * refresh waits until the fragment is resumed, shown and user-visible. An empty result reveals a
 * lazily inflated placeholder whose button leads back to the main screen.
 */
package com.mitera.bradelia.module.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.PositionCardSwitchAdapter;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetFocusBrandJobListRequest;
import net.bradelia.api.GetFocusBrandJobListResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class ConcernPositionFragment extends BaseFragment {

    private ZPUIRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyView;

    /**
     * Page numbers start at 1. Load-more raises the page before the request and a failure lowers
     * it again, so a failed page 3 leaves page at 2 and the next load-more asks for page 3 again.
     */
    private int page = 1;
    private boolean hasMore;

    private PositionCardSwitchAdapter adapter;
    private List<ServerJobCardBean> jobCards = new ArrayList<>();
    private ListCallback callback;
    /**
     * Set only by the first branch of refreshIfVisible. Until it is true, the repeat-refresh
     * branch cannot run.
     */
    private boolean loaded = false;


    /**
     * The callback is optional. Its isLoading gates repeat refreshes, and onDataLoaded fires after
     * every successful response, even one whose data is null.
     */
    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = (ZPUIRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                loadJobs();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadJobs();
            }
        });
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfVisible();
    }

    /**
     * Called from onResume, from onHiddenChanged when shown and from setUserVisibleHint. The
     * second branch checks no visibility, so once loaded, any of these calls refreshes whenever a
     * callback is set and reports it is idle.
     */
    private void refreshIfVisible() {
        if (isResumed() && !isHidden() && getUserVisibleHint() && !loaded) {
            loaded = true;
            refreshLayout.autoRefresh();
        } else if (loaded && callback != null && !callback.isLoading()) {
            refreshLayout.autoRefresh();
        }
    }

    private void loadJobs() {
        GetFocusBrandJobListRequest request = new GetFocusBrandJobListRequest(new ApiRequestCallback<GetFocusBrandJobListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetFocusBrandJobListResponse> response) {
                GetFocusBrandJobListResponse data = response.data;
                if (data != null) {
                    // Page 1 clears the list so a pull-to-refresh replaces the cards, while later
                    // pages append to them.
                    if (page == 1) {
                        jobCards.clear();
                    }
                    List<ServerJobCardBean> cards = data.cardList;
                    hasMore = data.hasMore;
                    if (cards != null) {
                        jobCards.addAll(cards);
                    }
                    // Runs only when data is non-null, so a null body leaves the list, hasMore and
                    // the empty view unchanged.
                    updateAdapter();
                }
                if (callback != null) callback.onDataLoaded();
            }

            @Override
            public void onComplete() {
                // Both indicators are stopped because the request does not record whether a
                // refresh or a load-more started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError err) {
                // Only a load-more is undone, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                T.ss(err.getErrorReason());
            }
        });
        // The page is read when the request is built, after the listener has already reset or
        // incremented it.
        request.page = page;
        HttpExecutor.execute(request);
    }

    private void updateAdapter() {
        // The adapter is created on the first successful load and is reused after that, fed the
        // same jobCards list.
        if (adapter == null) {
            adapter = new PositionCardSwitchAdapter(activity, jobCards);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(jobCards);
            adapter.notifyDataSetChanged();
        }
        // Load-more is disabled as soon as the server reports no further pages.
        refreshLayout.setEnableLoadMore(hasMore);
        showEmptyView(LList.getCount(jobCards) <= 0);
    }

    /**
     * The ViewStub replaces itself in the layout when inflated, so after the first inflation only
     * the cached emptyView is toggled. Without a root view, nothing happens.
     */
    private void showEmptyView(boolean show) {
        View root = getView();
        if (root == null) return;
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        ViewStub viewEmpty = root.findViewById(R.id.view_empty);
        if (viewEmpty != null) {
            emptyView = viewEmpty.inflate();
            MTextView tvDesc = emptyView.findViewById(R.id.tv_desc);
            MButton btnClick = emptyView.findViewById(R.id.btn_click);
            tvDesc.setText(R.string.show_concern_position);
            btnClick.setText(R.string.see_position);
            btnClick.setOnClickListener(onEmptyClickListener);
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows are skipped: with no headers, position 0 is already a card.
            if (position > listView.getHeaderViewsCount() - 1) {
                ServerJobCardBean card = (ServerJobCardBean) parent.getItemAtPosition(position);
                if (card != null) {
                    // The page sent is the most recently loaded page, not necessarily the page
                    // that held this card.
                    EventTracker.obtain().action("list-brand-attention").param("", "2").param("", String.valueOf(page)).param("", card.lid).send();

                    // The card's identifiers and display fields are copied so the detail screen
                    // can start before loading its own data.
                    ParamBean paramBean = new ParamBean();
                    paramBean.jobId = card.jobId;
                    paramBean.userId = card.bossId;
                    paramBean.lid = card.lid;
                    paramBean.jobName = card.jobName;
                    paramBean.degreeName = card.jobDegree;
                    paramBean.experienceName = card.jobExperience;
                    paramBean.securityId = card.securityId;
                    BossJobActivity.start(activity, paramBean);
                }
            }
        }
    };

    private View.OnClickListener onEmptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.btn_click) {
                // switch the main screen to its first tab and go back to it
                Intent intent = new Intent(ConfigKeys.receiverChangeMainSelectIndexAction);
                // Index 0 selects the main screen's first tab.
                intent.putExtra(ConfigKeys.dataInt, 0);
                activity.sendBroadcast(intent);

                Intent intent1 = new Intent(activity, MainActivity.class);
                startActivity(intent1);
                // The hosting activity is finished so the user lands on the main screen instead of
                // returning here.
                activity.finish();
            }
        }
    };

    @Override
    public void releaseResources() {

    }

    /**
     * Lets the host learn when a load succeeds and stop repeat refreshes while it is itself busy.
     */
    public interface ListCallback {
        void onDataLoaded();

        boolean isLoading();
    }

}

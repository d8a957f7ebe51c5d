/*
 * Shows one brand's company-circle posts as a paged list and keeps that list in step with local
 * broadcasts. A pull refresh or an auto-load sets `page` and calls requestFeeds. A successful
 * reply updates `feeds`, then the adapter items are rebuilt from `feeds`, and a divider footer is
 * added once the server reports no more pages. Like, comment and delete broadcasts edit `feeds` in
 * place and rebuild the items the same way. The presenter, brand id, header and tab positions are
 * used from onViewCreated on, so set them before the view is created.
 */
package com.mitera.bradelia.module.company.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.circle.callback.BrandHeaderView;
import com.mitera.bradelia.module.company.circle.callback.CirclePostListener;
import com.mitera.bradelia.module.company.circle.adapter.CircleListAdapter;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.circle.item.CircleDividerItem;
import com.mitera.bradelia.module.company.circle.item.CircleFeedCardItem;
import com.mitera.bradelia.module.company.circle.item.CircleFeedItem;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetTopicRequest;
import net.bradelia.api.GetTopicResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Both the pull-refresh and auto-load callbacks lead to requestFeeds, and they differ only in how
 * they set `page`.
 */
public class CircleContentFragment extends BaseFragment implements SwipeRefreshRecyclerView.OnPullRefreshListener, SwipeRefreshRecyclerView.OnAutoLoadingListener {

    private SwipeRefreshRecyclerView recycleView;
    private CirclePostListener presenter;
    private CircleListAdapter adapter;
    /**
     * Every loaded page is appended here in server order. Adapter items are always rebuilt from
     * this list, so any edit to a post must be made here and not on the adapter.
     */
    private final List<CircleFeed> feeds = new ArrayList<>();
    private BrandHeaderView brandHeader;
    private long brandId;
    /**
     * This is the 1-based page of the latest request. A refresh sets it to 1, an auto-load adds
     * one, and a failed auto-load takes it back.
     */
    private int page;
    private int currentTabPosition;
    /**
     * This holds the last successful reply. Later rebuilds use it to re-add the end footer, and
     * the brand header reads it.
     */
    private GetTopicResponse lastResponse;


    /**
     * The brand header is only updated while this equals currentTabPosition, that is, while this
     * tab is the one on screen.
     */
    private int tabPosition;              //fragment的角标
    private LinearLayout emptyView;
    /**
     * The extras fall back to -1 when absent. A missing topic id therefore only matches a feed
     * whose topicId is -1.
     */
    private BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(CircleRefreshBroadcast.likeRefreshAction, action)) {
                long topicId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                int likeNum = intent.getIntExtra(ConfigKeys.dataInt, -1);
                int likeStatus = intent.getIntExtra(ConfigKeys.dataInt2, -1);
                updateLikeStatus(topicId, likeNum, likeStatus);

            } else if (LText.equal(CircleRefreshBroadcast.commonRefreshAction, action)) {
                long topicId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                int commentNum = intent.getIntExtra(ConfigKeys.dataInt, -1);
                updateCommentCount(topicId, commentNum);

            } else if (LText.equal(CircleRefreshBroadcast.deleteRefreshAction, action)) {
                long topicId = intent.getLongExtra(ConfigKeys.dataLong, -1);
                removeFeed(topicId);
            } else if (LText.equal(CircleRefreshBroadcast.answerRefreshAction, action)) {
                // A new answer or question can't be patched into a loaded list, so the list goes
                // back to the top and reloads.
                scrollToTop();
                recycleView.onRefresh();
            } else if (LText.equal(CircleRefreshBroadcast.addQuestionAction, action)) {
                scrollToTop();
                recycleView.onRefresh();
            }
        }
    };

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public void setPresenter(CirclePostListener presenter) {
        this.presenter = presenter;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandHeader(BrandHeaderView brandHeader) {
        this.brandHeader = brandHeader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_content, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is paired with the unregister call in onDestroy.
        ReceiverUtils.registerLocalReceiver(activity, feedReceiver, CircleRefreshBroadcast.likeRefreshAction, CircleRefreshBroadcast.commonRefreshAction,
                CircleRefreshBroadcast.deleteRefreshAction,CircleRefreshBroadcast.answerRefreshAction,CircleRefreshBroadcast.addQuestionAction);
    }

    public void setCurrentTabPosition(int currentTabPosition) {
        this.currentTabPosition = currentTabPosition;
    }

    @Override
    public void onRefresh() {
        // With page at 1, updateFeeds clears the old posts before it adds the new reply.
        page = 1;
        requestFeeds();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recycleView = view.findViewById(R.id.mRecycleView);
        emptyView = view.findViewById(R.id.mEmptyView);
        TextView tvPost = view.findViewById(R.id.tv_post);
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPostClick(900);
            }
        });

        // The adapter is attached here while `feeds` is still empty, so the list has an adapter
        // before the first reply arrives.
        refreshAdapter();

        recycleView.setOnPullRefreshListener(this);
        recycleView.setOnAutoLoadingListener(this);
        recycleView.autoRefresh();
    }


    /**
     * This finds the post by topic id and stores the new counts, then rebuilds all items. If no
     * loaded post matches, nothing changes.
     */
    private void updateLikeStatus(long topicId, int likeNum, int likeStatus) {
        int index = findFeedIndex(topicId);
        if (index == -1) {
            return;
        }
        CircleFeed feed = LList.getElement(feeds, index);
        if (feed == null) {
            return;
        }
        feed.likeNum = likeNum;
        feed.likeStatus = likeStatus;
        // setItems replaces the whole item list, which drops the footer. So the footer is added
        // again from the last reply before the view is notified.
        refreshAdapter();
        if (lastResponse != null) {
            addEndFooter(lastResponse);
        }
        recycleView.notifyDataSetChanged();
    }

    private void updateCommentCount(long topicId, int commentCount) {
        int index = findFeedIndex(topicId);
        if (index == -1) {
            return;
        }
        CircleFeed feed = LList.getElement(feeds, index);
        if (feed == null) {
            return;
        }
        feed.commentNum = commentCount;
        refreshAdapter();
        if (lastResponse != null) {
            addEndFooter(lastResponse);
        }
        recycleView.notifyDataSetChanged();
    }

    /**
     * This is a linear scan that returns the index of the first post with this topic id. With
     * duplicates, only the first one is found. When nothing matches, it returns -1.
     */
    private int findFeedIndex(long topicId) {
        for (int i = 0; i < feeds.size(); i++) {
            CircleFeed feed = LList.getElement(feeds, i);
            if (feed != null && feed.topicId == topicId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * This removes the post at the matched position and rebuilds the items from what is left.
     */
    private void removeFeed(long topicId) {
        int index = findFeedIndex(topicId);
        if (index == -1) {
            return;
        }
        feeds.remove(index);
        refreshAdapter();
        recycleView.notifyDataSetChanged();
    }

    /**
     * The order matters: the posts are updated first, then the items are built from them, the
     * footer goes after the items, and only then is the view told to redraw.
     */
    private void handleResponse(GetTopicResponse response) {
        if (response == null) return;
        updateFeeds(response);
        refreshAdapter();
        addEndFooter(response);
        recycleView.notifyDataSetChanged();
    }


    /**
     * A single CircleDividerItem is appended after the posts only when the reply says hasMore is
     * false. If the adapter doesn't exist yet, nothing is added.
     */
    private void addEndFooter(GetTopicResponse response) {
        if (!response.hasMore) {
            List<AdapterItem> item_tail = new ArrayList<>();
            item_tail.add(new CircleDividerItem());
            if (adapter != null) {
                adapter.addItems(item_tail);
            }
        }
    }

    /**
     * The adapter is created once, on first use, with the fragment's activity and presenter. Every
     * later call only swaps its items.
     */
    private void refreshAdapter() {
        List<AdapterItem> items = buildItems(feeds);
        if (adapter == null) {
            adapter = new CircleListAdapter(null, activity, presenter);
            recycleView.setAdapter(adapter);
        }
        adapter.setItems(items);
    }

    /**
     * The empty view is only set on page 1. It shows when the first page has no topics, and later
     * pages never change it.
     */
    private void updateFeeds(GetTopicResponse response) {
        if (page == 1) {
            feeds.clear();
            emptyView.setVisibility(LList.getCount(response.brandTopicList) > 0 ? View.GONE : View.VISIBLE);
        }

        if (response.brandTopicList != null) {
            feeds.addAll(response.brandTopicList);
        }
    }

    /**
     * This maps each non-null post to one item. A post with type 0 becomes a CircleFeedItem and
     * any other type a CircleFeedCardItem, so types [0, 2, 0] give feed, card, feed.
     */
    private List<AdapterItem> buildItems(List<CircleFeed> brandTopicList) {
        List<AdapterItem> items = new ArrayList<>();
        if (brandTopicList == null) {
            return items;
        }
        for (CircleFeed feed : brandTopicList) {
            if (feed == null) {
                continue;
            }

            if (feed.type == 0) {
                items.add(new CircleFeedItem(feed));
            } else {
                items.add(new CircleFeedCardItem(feed));
            }
        }
        return items;
    }

    @Override
    public void onAutoLoad() {
        // If this request fails, onFailed takes the page back, so the next auto-load asks for the
        // same page again.
        page++;
        requestFeeds();
    }


    private void updateBrandHeader(GetTopicResponse response) {
        if (response == null || brandHeader == null) {
            return;
        }

        // A count that isn't positive turns the BOSS part into an empty string. A focus count that
        // isn't positive shows as 0, so certBossNum 3 and focusGeekNum -1 give "3位认证BOSS" and
        // "0位关注牛人".
        int certNum = response.certBossNum > 0 ? response.certBossNum : -1;
        int focusNum = response.focusGeekNum > 0 ? response.focusGeekNum : 0;

        String stat = StringUtils2.join(" · ", new String[]{
                certNum > 0 ? certNum + "位认证BOSS" : "",
                focusNum + "位关注牛人"
        });
        String brandName = StringUtils2.join(" · ", new String[]{
                "公司圈",
                response.brandName
        });
        brandHeader.updateHeader(brandName, stat, response.brandLogo);
    }

    /**
     * This is public so the tab host can call it. It only acts after a first-page load and while
     * this fragment's tab is current.
     */
    public void showHeaderIfVisible() {
        if (page == 1 && currentTabPosition == tabPosition) {
            updateBrandHeader(lastResponse);
        }
    }

    /**
     * This reports the brand id and the current page, along with the "key_from" (default 0) and
     * "key_lid" extras from the host activity's intent.
     */
    private void trackPageEvent() {
        EventTracker.obtain()
                .action("list-com-post")
                .param("p", String.valueOf(activity.getIntent().getIntExtra("key_from", 0)))
                .param("p2", String.valueOf(brandId))
                .param("p3", String.valueOf(page))
                .param("p4", activity.getIntent().getStringExtra("key_lid"))
                .send();
    }

    /**
     * This sends one request for the current `page` in pages of 15 for `brandId`. onComplete stops
     * the refresh indicator, and on failure a short toast shows the error reason.
     */
    private void requestFeeds() {
        GetTopicRequest request = new GetTopicRequest(new ApiRequestCallback<GetTopicResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetTopicResponse> response) {
                // This must be stored before showHeaderIfVisible, because that method reads
                // lastResponse.
                lastResponse = response.data;
                showHeaderIfVisible();
                handleResponse(lastResponse);
                updateAutoLoading(response);
                trackPageEvent();
            }

            @Override
            public void onComplete() {
                recycleView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Only auto-loads are rolled back, so the page never drops below 1.
                if (page > 1) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        request.pageSize = 15;
        request.brandId = brandId;
        HttpExecutor.execute(request);
    }

    /**
     * When hasMore is false, the auto-load listener is removed so scrolling to the end stops
     * asking for pages. A later reply with hasMore set adds it back. A reply with no data leaves
     * it unchanged.
     */
    private void updateAutoLoading(HttpResponse2<GetTopicResponse> response) {
        if (response.data == null) {
            return;
        }
        boolean hasMore = response.data.hasMore;
        recycleView.setOnAutoLoadingListener(hasMore ? this : null);
    }

    /**
     * This does nothing while the list view, or the RecyclerView inside it, isn't available yet.
     */
    public void scrollToTop() {
        if (recycleView != null) {
            RecyclerView rv = recycleView.getRecyclerView();
            if (rv != null) {
                rv.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the broadcast subscription started in onAttach, so no more updates reach a
        // destroyed fragment.
        ReceiverUtils.unregisterLocalReceivers(activity, feedReceiver);
    }
}

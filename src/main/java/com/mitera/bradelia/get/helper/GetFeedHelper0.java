/*
 * Keeps a list of feed rows fed from a paged endpoint, with the same paging flow as its sibling
 * helper but a different feedback request and toolbar handling. Refresh, auto-load and the first
 * load choose pullType, then requestFeedList sends loadedCount as the offset. refreshCallback or
 * loadMoreCallback hands each answer to handleListResponse, which decides from pullType whether
 * rows go on top, at the end or replace the list. In topic mode (feed mode 3), a finished list
 * ends in a placeholder that turns into a feedback row once scrolling stops at the bottom.
 * onCollapsed copies the topic title into the toolbar.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.model.ExtraFeedModel;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.adapter.model.OperationFeedModel;
import com.mitera.bradelia.get.adapter.model.TextFeedModel;
import com.mitera.bradelia.get.adapter.model.TopicFeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.get.net.request.GetFeedListRequest;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;
import com.mitera.bradelia.get.net.request.GetFeedbackRequest;
import com.mitera.bradelia.get.net.request.GetFeedbackResponse;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

/**
 * Get feed helper
 */
public class GetFeedHelper0 extends AbstractGetFeedHelper<GetFeedListResponse> {

    private static final String TAG = GetFeedHelper.class.getSimpleName();

    /**
     * One placeholder and one feedback instance are reused, so later lookups and removals act on
     * the same rows this class added.
     */
    private final ExtraFeedModel placeholderItem = new ExtraFeedModel(GetFeed.EMPTY);
    private final TopicFeedModel feedbackItem = new TopicFeedModel(GetFeed.EMPTY);

    /**
     * Sum of feeds from every non-empty answer, used as the next offset: 20 then 10 received gives
     * offset 30. A refresh does not reset it.
     */
    private int loadedCount;
    private String sceneId, topicId, topicName;
    /**
     * Lid of the first feed in the most recent non-empty answer, reported when the screen exits.
     */
    private String lastLid;
    // -1: first load, 0: refresh, 1: load more
    private int pullType = -1;
    /**
     * Latest response's flag; it gates auto-loading and the switch to the feedback row.
     */
    private boolean hasMore;
    /**
     * Set in bindHost and read both by handleListResponse and by onCollapsed, which copies its
     * text into the toolbar.
     */
    private MTextView titleView;
    /**
     * Stays null unless bindHost ran in topic mode.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public GetFeedHelper0(int feedMode, int sourceType) {
        super(feedMode, sourceType);
    }

    /**
     * Shows a feed passed back from another screen as a text row at the top, notifies that single
     * insertion and scrolls to it; a null feed is skipped.
     */
    private void insertFeed(GetFeed feed) {
        if (feed != null) {
            adapter.insertItem(0, new TextFeedModel(feed));
            listView.getAdapterWrapper().notifyItemInserted(0);
            listView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void bindHost(HttpResultView<GetFeedListResponse> hostView) {
        super.bindHost(hostView);
        titleView = (MTextView) findView(R.id.tv_get_title);
        if (isTopicMode()) {
            // Once per arrival at the end of a finished topic list, it replaces the placeholder
            // with the feedback row, scrolls to it, records a show event, then unregisters itself
            // until handleListResponse or onItemClosed registers it again.
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolledToBottom(recyclerView) && !hasMore) {
                        int position = adapter.getItems().indexOf(placeholderItem);
                        adapter.removeItemAt(position);
                        listView.notifyDataSetChanged();

                        adapter.addItem(feedbackItem);
                        listView.getAdapterWrapper().notifyItemInserted(adapter.getItemCount() - 1);
                        listView.getRecyclerView().smoothScrollToPosition(adapter.getItemCount() - 1);

                        listView.setOnScrollCallback(null);

                        EventTracker.obtain().action("get-feedback-show").param("p", "2").send();
                    }
                }

                private boolean isScrolledToBottom(RecyclerView rv) {
                    // Bottom is reached when extent + offset is at least range: extent 600, offset
                    // 1400 and range 2000 count as the bottom.
                    return rv != null
                            && rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            listView.setOnScrollCallback(scrollListener);

            // A separate listener on the RecyclerView itself that closes the keyboard when a drag
            // starts.
            listView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ActivityNavigator.hideKeyboard(hostView.getBaseActivity());
                    }
                }
            });
        }
    }

    @Override
    protected void onCollapsed() {
        super.onCollapsed();
        // Relies on bindHost having set titleView; the toolbar shows whatever title
        // handleListResponse last wrote.
        toolbar.setTitle(titleView.getText());
    }

    @Override
    protected void onExpanded() {
        super.onExpanded();
    }

    private void handleListResponse(GetFeedListResponse response) {
        //话题相关信息
        topicName = response.getTopicName();
        //列表相关信息
        hasMore = response.isHasMore();
        List<GetFeed> feeds = response.getList();
        // Empty pages leave lastLid and loadedCount as they were.
        if (LList.getCount(feeds) > 0) {
            GetFeed feed = LList.getElement(feeds, 0);
            if (feed != null) {
                lastLid = feed.getLid();
            }
            loadedCount += LList.getCount(feeds);
        }
        List<FeedModel> items = FeedModel.createModels(feeds);
        // pullType is read when the response arrives; a load-more answer sets it to 1 and a refresh
        // answer from 1 back to 0 first. Nothing here sets it back to -1, so only responses before
        // the first refresh or load-more replace the whole list.
        if (pullType == 0) {
            // A refresh answer is stacked above the current rows.
            adapter.insertItems(0, items);
        } else if (pullType == 1) {
            // A load-more answer is appended below the current rows.
            adapter.addItems(items);
        } else {
            //默认是首次加载
            if (isRecommendMode()) {
                //只有在推荐状态下才有运营栏目
                List<OperationInfo> operationInfoList = response.getOperationInfoList();
                // In recommend mode on a first load, each operation entry is inserted at its
                // recommendIndex in order, so earlier inserts shift later positions.
                if (LList.getCount(operationInfoList) > 0) {
                    for (OperationInfo info : operationInfoList) {
                        OperationFeedModel item = new OperationFeedModel(info);
                        LList.addElement(items, item, info.recommendIndex);
                    }
                }
            }
            adapter.setItems(items);
        }

        //无更多数据,切换到反馈视图
        if (!hasMore && isTopicMode()) {
            // Both special rows are taken out before the placeholder is re-added, so repeated
            // final pages never stack duplicates.
            adapter.removeItem(feedbackItem);
            adapter.removeItem(placeholderItem);
            if (adapter.getItemCount() > 0) {
                adapter.addItem(placeholderItem);
                listView.setOnScrollCallback(scrollListener);
            }
        }
        // With no more pages the auto-load listener is removed, so onAutoLoad stops being called.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        listView.notifyDataSetChanged();

        if (isTopicMode()) {
            String topicName = response.getTopicName();
            if (!LText.empty(topicName)) {
                titleView.setText('#' + topicName);
            } else {
                titleView.setText("Get 一下，知道更多");
            }
        }
    }

    private boolean isTopicMode() {
        return getFeedMode() == 3;
    }

    private boolean isRecommendMode() {
        return getFeedMode() == 1;
    }

    @Override
    protected void loadFirstPage() {
        // No pullType is sent yet, so the answer replaces the list.
        requestFeedList(refreshCallback);
    }

    /**
     * Serves the first load and refresh: on start it hides the error layout and shows the spinner;
     * the spinner stops on completion, and a failure shows a toast plus the error layout.
     */
    private final ApiRequestCallback<GetFeedListResponse> refreshCallback = new ApiRequestCallback<GetFeedListResponse>() {
        @Override
        public void onStart() {
            super.onStart();
            errorLayout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(true);
        }

        @Override
        public void onSuccess(HttpResponse2<GetFeedListResponse> response) {
            if (pullType == 1) {
                pullType = 0;
            }
            handleListResponse(response.data);
            // hostView is told only about first-load and refresh answers.
            hostView.onResult(response.data);
        }

        @Override
        public void onComplete() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
            errorLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * On failure only a toast appears and the rows stay; completeLoading runs on every outcome.
     */
    private final ApiRequestCallback<GetFeedListResponse> loadMoreCallback = new ApiRequestCallback<GetFeedListResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GetFeedListResponse> response) {
            pullType = 1;
            handleListResponse(response.data);
        }

        @Override
        public void onComplete() {
            listView.completeLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            //Toast 提示用户,不影响原来的页面
            T.ss(error.getErrorReason());
        }
    };

    /**
     * pullType is left off the request while it is -1; sceneId, topicId and the source type go
     * with every call.
     */
    private void requestFeedList(ApiRequestCallback<GetFeedListResponse> callback) {
        GetFeedListRequest request = new GetFeedListRequest(callback);
        request.offset = loadedCount;
        if (pullType != -1) {
            request.pullType = pullType;
        }
        request.sceneId = sceneId;
        request.topicId = topicId;
        request.sourceType = getSourceType();
        HttpExecutor.execute(request);
    }

    @Override
    public void submitFeedback(String content, String topicId, Runnable action) {
        // super is called even when content is blank; blank content then stops with a toast and
        // sends no request.
        super.submitFeedback(content, topicId, action);
        if (LText.empty(content)) {
            T.ss("请填写反馈内容");
            return;
        }
        GetFeedbackRequest request = new GetFeedbackRequest(new ApiRequestCallback<GetFeedbackResponse>() {
            @Override
            public void onStart() {
                hostView.getActivity().showProgressDialog("提交您的反馈…");
                super.onStart();
            }

            @Override
            public void onSuccess(HttpResponse2<GetFeedbackResponse> response) {
                T.ss("感谢反馈，你的反馈有助于我们改进内容");
                // action runs only after the server accepts the feedback. A failure is logged
                // and shown, and the progress dialog closes in onComplete either way.
                action.run();
            }

            @Override
            public void onComplete() {
                hostView.getActivity().dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                L.e(TAG, error.getErrorReason());
                T.ss(error.getErrorReason());
            }
        });
        request.addition = content;
        request.topicId = topicId;
        // The same fixed feedback value is sent with every submission from this class.
        request.feedback = "5";
        HttpExecutor.execute(request);
    }

    @Override
    public void onItemClosed(int position) {
        super.onItemClosed(position);
        FeedModel item = adapter.getItem(position);
        if (item instanceof TopicFeedModel) {
            //反馈行
            FeedModel removed = adapter.removeItemAt(position);
            if (removed != null) {
                listView.getAdapterWrapper().notifyItemRemoved(position);
            }
            listView.postDelayed(this::addPlaceholderItem, 400L);
            listView.setOnScrollCallback(scrollListener);
        }
    }

    /**
     * Appends the placeholder and notifies only that last position.
     */
    private void addPlaceholderItem() {
        adapter.addItem(placeholderItem);
        listView.getAdapterWrapper().notifyItemInserted(adapter.getItemCount() - 1);
    }

    @Override
    public void onFeedTouch(GetFeed feed, MotionEvent event) {
    }

    @Override
    public void onLikeChanged(int position, int liked) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // pullType 0 is sent with the request, and the answer is prepended.
        pullType = 0;
        requestFeedList(refreshCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // pullType 1 routes the answer to the append path through loadMoreCallback.
        pullType = 1;
        requestFeedList(loadMoreCallback);
    }

    @Override
    public void onExit() {
        super.onExit();
        // Sends null for p4 if no non-empty page has arrived.
        EventTracker.obtain().action("get-feed-return").param("p4", lastLid).send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 300 with RESULT_OK and data present; anything but a GetFeed
        // extra is ignored.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra("key_get_feed");
            if (serializable instanceof GetFeed) {
                insertFeed((GetFeed) serializable);
            }
        }
    }
}

/*
 * Loads a paged feed list for a scene and topic through GetFeedListRequest and renders it into the
 * feedAdapter and listView it inherits. Initial load, pull-to-refresh and auto-load all go through
 * requestFeedList, and pullType tells handleFeedResponse whether to add, prepend or append the
 * page, with operation entries merged in operation mode. In topic mode, once the server reports no
 * more pages, a placeholder item is appended and a scroll listener swaps it for an end item when
 * the list settles at the bottom; closing that end item puts the placeholder back and re-arms the
 * listener. bindHost must run before any response arrives, because handleFeedResponse and the
 * collapse handlers use the views and listener it sets up.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class GetTopicFeedHelper extends AbstractGetFeedHelper<GetFeedListResponse> {
    private String sceneId;
    private String topicId;
    private String topicName;
    /**
     * Running count of feeds received, sent as the next request's offset; it is only ever
     * increased, so two pages of 20 give 40.
     */
    private int feedOffset;
    /**
     * Copied from the latest response; it decides whether auto-load stays attached and whether the
     * end-of-list placeholder is shown.
     */
    private boolean hasMore;
    /**
     * Stays -1 until the first refresh or auto-load, and requestFeedList omits it from the request
     * while it is -1; afterwards 0 means refresh and 1 means load more.
     */
    private int pullType = -1;
    /**
     * Lid of the first feed of the latest non-empty page, reported by onExit.
     */
    private String lastLid;

    public String getLastLid() {
        return lastLid;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Single shared instances, so removeModel and indexOf can locate these exact items again.
     */
    private final ExtraFeedModel placeholderItem = new ExtraFeedModel(GetFeed.EMPTY);
    private final TopicFeedModel endItem = new TopicFeedModel(GetFeed.EMPTY);

    public GetTopicFeedHelper(int from, int mode) {
        super(from, mode);
    }

    /**
     * A null feed is ignored; otherwise it is shown at the top as a text item and the list scrolls
     * there.
     */
    private void prependFeed(GetFeed getFeed) {
        if (getFeed != null) {
            TextFeedModel model = new TextFeedModel(getFeed);
            feedAdapter.insertItem(0, model);
            listView.getAdapterWrapper().notifyItemInserted(0);
            listView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    private MTextView titleView;

    private TextView focusView;


    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
        // The end item carries the same topic id as the helper.
        endItem.setTopic(topicId);
    }

    @Override
    public void bindHost(HttpResultView<GetFeedListResponse> resultView) {
        super.bindHost(resultView);
        // These views are used later by handleFeedResponse and the collapse handlers, so they must
        // be found before any data arrives.
        titleView = (MTextView) findViewById(R.id.tv_get_title);
        focusView = (TextView) findViewById(R.id.tvFocus);

        if (isTopicMode()) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Fires only once scrolling stops at the very bottom with no further pages.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom(recyclerView) && !hasMore) {
                        // The placeholder is swapped for the end item, and the callback is cleared
                        // so this runs once until handleFeedResponse or onItemClosed sets it
                        // again.
                        int pos = feedAdapter.getItems().indexOf(placeholderItem);
                        feedAdapter.removeItem(pos);
                        listView.notifyDataSetChanged();
                        feedAdapter.addItem(endItem);
                        listView.getAdapterWrapper().notifyItemInserted(feedAdapter.getItemCount() - 1);
                        listView.getRecyclerView().smoothScrollToPosition(feedAdapter.getItemCount() - 1);
                        listView.setOnScrollCallback(null);
                        EventTracker.obtain().action("get-feedback-show")
                                .param("p", "2")
                                .send();
                    }
                }

                // At the bottom when the visible extent plus the scroll offset reaches the range;
                // extent 800 plus offset 1200 against range 2000 counts as bottom.
                private boolean isAtBottom(RecyclerView recyclerView) {
                    return recyclerView != null
                            && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset())
                            >= recyclerView.computeVerticalScrollRange();
                }


                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            listView.setOnScrollCallback(scrollListener);

            // Added directly to the RecyclerView so setOnScrollCallback cannot replace it; it
            // hides the keyboard as soon as the user starts dragging.
            listView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ActivityNavigator.hideKeyboard(resultView.getBaseActivity());
                    }
                }
            });
        }
    }

    private RecyclerView.OnScrollListener scrollListener;

    @Override
    protected void onCollapsed() {
        super.onCollapsed();
        // The header title is copied first, and topic mode then overrides it with the topic name.
        toolbar.setTitle(titleView.getText());
        if (isTopicMode()) {
            toolbar.setTitle("#" + topicName);
            focusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPartlyCollapsed() {
        super.onPartlyCollapsed();
        if (isTopicMode()) {
            toolbar.setTitle("");
            focusView.setVisibility(View.GONE);
        }
    }

    /**
     * Records topic name and hasMore, advances offset and lastLid, places the page according to
     * pullType, manages the end-of-list items in topic mode, then refreshes the list and title.
     */
    private void handleFeedResponse(GetFeedListResponse data) {
        topicName = data.getTopicName();
        List<GetFeed> feedList = data.getList();
        hasMore = data.isHasMore();
        // An empty page leaves lastLid and feedOffset unchanged.
        if (LList.getCount(feedList) > 0) {
            GetFeed item = LList.getElement(feedList, 0);
            if (item != null) {
                lastLid = item.getLid();
            }
            feedOffset += LList.getCount(feedList);
        }
        List<FeedModel> feedModels = FeedModel.createModels(feedList);
        // 0 inserts the page above the current items, 1 appends it, and any other value adds it,
        // merging operation entries only in that branch.
        if (pullType == 0) {
            feedAdapter.insertItems(0, feedModels);
        } else if (pullType == 1) {
            feedAdapter.appendItems(feedModels);
        } else {
            if (isOperationMode()) {
                List<OperationInfo> operationInfoList = data.getOperationInfoList();
                if (LList.getCount(operationInfoList) > 0) {
                    for (OperationInfo item : operationInfoList) {
                        // Each operation entry is placed into the page at its own recommendIndex
                        // before the page reaches the adapter.
                        LList.addElement(feedModels, new OperationFeedModel(item), item.recommendIndex);
                    }
                }
            }
            feedAdapter.addItems(feedModels);
        }
        if (!hasMore && isTopicMode()) {
            // Both marker items are removed first so neither appears twice; the placeholder
            // returns only if the list still has items.
            feedAdapter.removeModel(endItem);
            feedAdapter.removeModel(placeholderItem);

            if (feedAdapter.getItemCount() > 0) {
                feedAdapter.addItem(placeholderItem);
                listView.setOnScrollCallback(scrollListener);
            }
        }
        // Auto-load is attached only while more pages exist.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        listView.notifyDataSetChanged();

        if (isTopicMode()) {
            String tName = data.getTopicName();
            // An empty topic name falls back to the fixed title text.
            if (!LText.empty(tName)) {
                titleView.setText("#" + tName);
            } else {
                titleView.setText("Get 一下，知道更多");
            }
        }
    }

    private boolean isTopicMode() {
        return getMode() == 3;
    }

    private boolean isOperationMode() {
        return getMode() == 1;
    }


    @Override
    protected void requestData() {
        requestFeedList(refreshCallback);
    }

    /**
     * Used by the initial load and by pull-to-refresh; it hides the error layout and shows the
     * refresh spinner while the request runs.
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
            GetFeedListResponse data = response.data;
            // A pending pullType of 1 becomes 0 here, so handleFeedResponse inserts this page at
            // the top rather than appending it.
            if (pullType == 1) {
                pullType = 0;
            }
            handleFeedResponse(data);
            // The host is notified only after the adapter already holds the new items.
            resultView.onResult(data);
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
     * Sets pullType to 1 before handling, so the page is appended; the loading footer is finished
     * whether the request succeeds or fails.
     */
    private final ApiRequestCallback<GetFeedListResponse> loadMoreCallback = new ApiRequestCallback<GetFeedListResponse>() {

        @Override
        public void onSuccess(HttpResponse2<GetFeedListResponse> response) {
            pullType = 1;
            handleFeedResponse(response.data);
        }

        @Override
        public void onComplete() {
            listView.completeLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }
    };

    private void requestFeedList(ApiRequestCallback<GetFeedListResponse> callback) {
        GetFeedListRequest request = new GetFeedListRequest(callback);
        // The offset is the total received so far, so each request continues after the last page.
        request.offset = feedOffset;
        if (pullType != -1) {
            request.pullType = pullType;
        }
        request.sceneId = sceneId;
        request.topicId = topicId;
        request.sourceType = getSourceType();
        HttpExecutor.execute(request);
    }

    private static final String TAG = GetTopicFeedHelper.class.getSimpleName();

    @Override
    public void submitFeedback(String addition, String topicId, Runnable callback) {
        // The superclass call runs before the empty check, so it happens even when the request is
        // refused.
        super.submitFeedback(addition, topicId, callback);
        // Empty feedback is rejected with a toast and no request is sent.
        if (LText.empty(addition)) {
            T.ss("请填写反馈内容");
            return;
        }
        GetFeedbackRequest request = new GetFeedbackRequest(new ApiRequestCallback<GetFeedbackResponse>() {
            @Override
            public void onStart() {
                resultView.getActivity().showProgressDialog("提交您的反馈…");
                super.onStart();
            }

            @Override
            public void onSuccess(HttpResponse2<GetFeedbackResponse> response) {
                T.ss("感谢反馈，你的反馈有助于我们改进内容");
                // The caller's callback runs only after a successful submission.
                callback.run();
            }

            @Override
            public void onComplete() {
                resultView.getActivity().dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                L.e(TAG, error.getErrorReason());
                T.ss(error.getErrorReason());
            }
        });
        request.addition = addition;
        request.topicId = topicId;
        request.feedback = "5";
        HttpExecutor.execute(request);
    }

    @Override
    public void onLoadStateChanged(int state, int count) {

    }

    @Override
    public void onFeedTouch(GetFeed feed, MotionEvent event) {

    }

    @Override
    public void onItemClosed(final int position) {
        super.onItemClosed(position);
        // Only topic items, which is the end item's type, are handled here; other items are left
        // to the superclass.
        FeedModel targetFeedModel = feedAdapter.getItem(position);
        if (targetFeedModel instanceof TopicFeedModel) {
            FeedModel removedModel = feedAdapter.removeItemAt(position);
            if (removedModel != null) {
                listView.getAdapterWrapper().notifyItemRemoved(position);
            }
            // After 400 ms the placeholder is appended again, and the scroll callback is re-armed
            // so scrolling back to the bottom shows the end item again.
            listView.postDelayed(this::appendPlaceholder, 400);
            listView.setOnScrollCallback(scrollListener);
        }
    }

    private void appendPlaceholder() {
        feedAdapter.addItem(placeholderItem);
        listView.getAdapterWrapper().notifyItemInserted(feedAdapter.getItemCount() - 1);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Marks the request as a refresh so its page is inserted at the top.
        pullType = 0;
        requestFeedList(refreshCallback);

    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // Marks the request as load-more so its page is appended.
        pullType = 1;
        requestFeedList(loadMoreCallback);
    }

    @Override
    public void onExit() {
        super.onExit();
        // lastLid is still null if no non-empty page has been received.
        EventTracker.obtain().action("get-feed-return")
                .param("p4", lastLid)
                .send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 with RESULT_OK and a GetFeed under "key_get_feed" is prepended;
        // any other result is ignored.
        if (requestCode == 300
                && resultCode == Activity.RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra("key_get_feed");
            if (serializable instanceof GetFeed) {
                prependFeed((GetFeed) serializable);
            }
        }
    }
}

/*
 * Drives a paged feed list. loadFirstPage and onRefresh both fetch from the start with beginId
 * reset to 0, while onAutoLoad fetches the next page using the last shown item's record id as the
 * cursor. Every request carries the current topicId, which a topic picked in the filter dialog
 * sets before forcing a refresh. First-page results replace the adapter contents and update the
 * count, rank and empty-state views, while later pages are appended. Each response's hasMore flag
 * decides whether the list keeps auto-loading.
 */
package com.mitera.bradelia.get.helper;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetCollectTopicListResponse;
import com.mitera.bradelia.get.net.request.GetMyFeedListRequest;
import com.mitera.bradelia.get.net.request.GetMyFeedListResponse;
import com.mitera.bradelia.get.widget.GetTopicFilterDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.Locale;

public class GetMyFeedHelper extends AbstractGetFeedHelper<GetMyFeedListResponse> {

    /**
     * Paging cursor sent with each request. It is 0 for the first page and otherwise holds the
     * record id of the last item shown.
     */
    private long beginId;
    /**
     * Topic filter sent with every request, including load-more. It stays null until a topic is
     * chosen and is never cleared here.
     */
    private String topicId;
    /**
     * True only while the current first-page request came from loadFirstPage. Pull-to-refresh sets
     * it false, so the error layout is left untouched.
     */
    private boolean isRefreshing;
    private MTextView skillCountView;
    private MTextView skillExceedView;
    private Group filterGroup;
    private Group emptyTipsGroup;
    private MTextView filterView;

    public GetMyFeedHelper(int screenWidth, int screenHeight) {
        super(screenWidth, screenHeight);
    }

    @Override
    public void bindHost(HttpResultView<GetMyFeedListResponse> rvResult) {
        super.bindHost(rvResult);

        findView(R.id.rb_get_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openGet(rvResult.getBaseActivity(), GetRouter.Get.obj().setSourceType(7));
            }
        });

        skillCountView = (MTextView) findView(R.id.tv_skill_count);
        skillExceedView = (MTextView) findView(R.id.tv_skill_exceed);
        filterView = (MTextView) findView(R.id.tv_filter);
        filterGroup = (Group) findView(R.id.g_filter);
        emptyTipsGroup = (Group) findView(R.id.g_empty_tips);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetTopicFilterDialog dialog = new GetTopicFilterDialog(rvResult.getBaseActivity());
                dialog.setOnItemClickListener(bean -> onTopicChosen(bean));
                dialog.show();
            }

            // Updates the filter label before refreshing, so the chosen topic name shows while the
            // new list loads.
            private void onTopicChosen(GetCollectTopicListResponse.TopicListBean bean) {
                filterView.setText(bean.getTopicName());
                onTopicSelected(bean);
            }
        });
    }

    @Override
    protected void onCollapsed() {
        super.onCollapsed();

        toolbar.setTitle("我的 Get");
    }

    private void onTopicSelected(GetCollectTopicListResponse.TopicListBean bean) {
        this.topicId = bean.getTopicId();
        // Reloads from the start because the pages already shown were fetched with the previous
        // topic.
        onRefresh();
    }

    @Override
    protected void loadFirstPage() {
        refreshList(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshList(false);
    }

    /**
     * Both entry points start over from beginId 0 and share firstPageCallback. isFirstPage only
     * changes whether the error layout is toggled.
     */
    private void refreshList(boolean isFirstPage) {
        isRefreshing = isFirstPage;
        beginId = 0;
        requestList(firstPageCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // When the adapter is empty the index is -1. If no element comes back, the method returns
        // without sending a request.
        FeedModel lastItem = LList.getElement(adapter.getData(), adapter.getItemCount() - 1);
        if (lastItem == null) {
            return;
        }
        // The last item's record id becomes the cursor, e.g. a last record id of 523 is sent as
        // beginId 523 for the next page.
        beginId = lastItem.getFeed().getGetRecordId();
        requestList(loadMoreCallback);
    }

    private void requestList(ApiRequestCallback<GetMyFeedListResponse> callback) {
        GetMyFeedListRequest request = new GetMyFeedListRequest(callback);
        request.beginId = beginId;
        request.topicId = topicId;
        request.sourceType = getSourceType();
        HttpExecutor.execute(request);
    }

    private ApiRequestCallback<GetMyFeedListResponse> firstPageCallback = new ApiRequestCallback<GetMyFeedListResponse>() {
        @Override
        public void onStart() {
            super.onStart();
            // Shows the spinner for both kinds of first-page load, and onComplete hides it again.
            refreshLayout.setRefreshing(true);
            if (isRefreshing) {
                errorLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess(HttpResponse2<GetMyFeedListResponse> data) {
            showFirstPage(data.data);
        }

        @Override
        public void onComplete() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
            if (isRefreshing) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private void showFirstPage(GetMyFeedListResponse response) {
        skillCountView.setText(String.valueOf(response.getCollectCount()));
        // %d takes the integer rank and %% prints a literal percent sign, so a rank of 85 renders
        // as 85%.
        skillExceedView.setText(String.format(Locale.getDefault(), "已超过 %d%% 的用户", response.getCollectRank()));

        List<GetFeed> list = response.getList();

        // An empty list hides the filter row and shows the empty tips instead.
        boolean empty = LList.isEmpty(list);
        filterGroup.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyTipsGroup.setVisibility(empty ? View.VISIBLE : View.GONE);

        List<FeedModel> models = FeedModel.createModels(list);
        // setItems replaces earlier rows, so a refresh or a new topic discards previously loaded
        // pages.
        adapter.setItems(models);
        // Registering this helper only while hasMore is true is what lets onAutoLoad fire for the
        // next page. Passing null detaches it.
        recyclerView.setOnAutoLoadingListener(response.isHasMore() ? this : null);
        recyclerView.notifyDataSetChanged();
    }

    private ApiRequestCallback<GetMyFeedListResponse> loadMoreCallback = new ApiRequestCallback<GetMyFeedListResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GetMyFeedListResponse> data) {
            appendList(data.data);
        }

        @Override
        public void onComplete() {
            // Ends the recycler's load-more state once this page's request finishes.
            recyclerView.completeLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            // On failure the rows stay as they were, so the next onAutoLoad recomputes the same
            // cursor from the last item.
            T.ss(error.getErrorReason());
        }
    };

    private void appendList(GetMyFeedListResponse response) {
        List<GetFeed> list = response.getList();
        List<FeedModel> models = FeedModel.createModels(list);
        // addItems appends after the existing rows, unlike setItems in showFirstPage.
        adapter.addItems(models);
        recyclerView.setOnAutoLoadingListener(response.isHasMore() ? this : null);
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void onSizeChange(int screenWidth, int screenHeight) {

    }

    @Override
    public void onFeedTouch(GetFeed feed, MotionEvent event) {

    }
}

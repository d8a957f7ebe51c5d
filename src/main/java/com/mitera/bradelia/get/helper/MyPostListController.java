/*
 * Drives a pull-to-refresh list of feed posts fetched page by page with GetMyPostRequest. A
 * refresh resets the page counter to 1 and replaces the adapter's items, while an auto-load
 * increments the page and appends. Both paths send the current page and post type, and both
 * callbacks turn auto-loading on or off from the response's hasMore flag. Returning from request
 * code 300 or 400 with RESULT_OK starts a fresh refresh.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetMyPostRequest;
import com.mitera.bradelia.get.net.request.GetMyPostResponse;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

/**
 * 我发布的动态列表
 */

public class MyPostListController extends BaseFeedHelper<GetMyPostResponse> implements SwipeRefreshRecyclerView.OnAutoLoadingListener {

    /**
     * The page counter starts at 1 and is shared by both callbacks. It is incremented before each
     * load-more request and decremented again if that request fails.
     */
    private int page = 1;
    /**
     * This value is sent with every request, so set it before the first refresh for the first page
     * to be filtered by it.
     */
    private int postType;

    private int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public MyPostListController(int layoutResId, int spanCount) {
        super(layoutResId, spanCount);
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        // Registers this controller for pull gestures, so a pull ends in onRefresh.
        this.listView.setOnPullRefreshListener(this);
    }

    public void reloadPosts() {
        listView.autoRefresh();
    }

    @Override
    public void onRefresh() {
        prepareRefresh();
        // Resetting the page here means the next auto-load asks for page 2.
        page = 1;
        requestPosts(refreshCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // The page is bumped before the request goes out. For example, after page 1 has loaded,
        // the first auto-load asks for page 2, and if it fails loadMoreCallback drops the counter
        // back to 1 so a retry asks for page 2 again.
        page += 1;
        requestPosts(loadMoreCallback);
    }

    private void requestPosts(ApiRequestCallback<GetMyPostResponse> callback) {
        GetMyPostRequest request = new GetMyPostRequest(callback);
        request.page = this.page;
        request.postType = getPostType();
        HttpExecutor.execute(request);
    }

    private ApiRequestCallback<GetMyPostResponse> refreshCallback = new ApiRequestCallback<GetMyPostResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GetMyPostResponse> response) {
            GetMyPostResponse data = response.data;
            MyPostListController.this.adapter.setItems(FeedModel.createModels(data.list));
            // When hasMore is false the listener is removed, so no further page requests fire
            // until a refresh comes back with more.
            MyPostListController.this.listView.setOnAutoLoadingListener(data.hasMore ? MyPostListController.this : null);
            MyPostListController.this.listView.finishRefresh();
        }

        @Override
        public void onComplete() {
            MyPostListController.this.listView.completeLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }
    };

    private ApiRequestCallback<GetMyPostResponse> loadMoreCallback = new ApiRequestCallback<GetMyPostResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GetMyPostResponse> response) {
            GetMyPostResponse data = response.data;
            // New models are appended to the existing items here, whereas the refresh callback
            // replaces them.
            MyPostListController.this.adapter.addItems(FeedModel.createModels(data.list));
            MyPostListController.this.listView.setOnAutoLoadingListener(data.hasMore ? MyPostListController.this : null);
            MyPostListController.this.listView.finishRefresh();
        }

        @Override
        public void onComplete() {
            MyPostListController.this.listView.completeLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            // This undoes the increment made in onAutoLoad, so the failed page is requested again
            // next time.
            page -= 1;
            T.ss(error.getErrorReason());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 / 400: request codes after which the list is reloaded
        if ((requestCode == 300 || requestCode == 400) && resultCode == Activity.RESULT_OK) {
            reloadPosts();
        }
    }

    @Override
    protected void initData() {}

    @Override
    public void onScrollOffset(int offset, int offsetMax) {}

    @Override
    public void onFeedTouch(GetFeed feed, MotionEvent e) {}
}

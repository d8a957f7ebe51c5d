package com.mitera.bradelia.module.boss.loader;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossFeedListRequest;
import net.bradelia.api.BossFeedListResponse;
import net.bradelia.api.BossHomePageBatchRequest;
import net.bradelia.api.BossHomePageBatchResponse;
import net.bradelia.api.BossHomepageBasicInfoRequest;
import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.CreateOneOnOneGroupRequest;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GeekGetBossProfileJobListResponse;
import net.bradelia.api.TopTopicListRequest;
import net.bradelia.api.TopTopicListResponse;
import net.bradelia.api.UpdateColleagueStatusRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * Runs the requests of the boss home page (BossHomePageActivity2) and hands the results to the
 * page: basic info first, then the first feed page with the top topics (after which the page
 * refreshes its position section), later feed and job pages, colleague updates and the one-on-one
 * chat group with the boss.
 */
public class BossHomepageLoader {

    /** What the home page does with each result. */
    public interface LoadCallback {
        void onBasicInfoLoaded(BossHomepageBasicInfoResponse response);

        /** Basic info has loaded; the page goes on with the feeds. */
        void onLoadComplete();

        void showLoadFailed();

        /** A basic info load starts. */
        void onRetryLoading();

        /** Either may be null when the batch call failed. */
        void onFeedsAndTopicsLoaded(BossFeedListResponse feedResp, TopTopicListResponse topicResp);

        void refreshPositionSection();

        void onJobListLoaded(GeekGetBossProfileJobListResponse response);

        void onMoreJobListLoaded(GeekGetBossProfileJobListResponse response);

        void onFeedLoaded(BossFeedListResponse response);

        void stopRefreshing();

        void onGroupCreated(CreateOneOnOneGroupResponse response);

        void showProgress(String message, boolean cancelable);

        void dismissLoading();
    }

    private final LoadCallback callback;
    /** The boss of the last basic info load; colleague updates reload it. */
    private String bossId;

    private final ApiRequestCallback<GeekGetBossProfileJobListResponse> jobListCallback = new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GeekGetBossProfileJobListResponse> response) {
            if (response.data != null) {
                callback.onJobListLoaded(response.data);
            }
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }

        @Override
        public void onComplete() {
            callback.stopRefreshing();
        }
    };

    private final ApiRequestCallback<GeekGetBossProfileJobListResponse> moreJobListCallback = new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
        @Override
        public void onSuccess(HttpResponse2<GeekGetBossProfileJobListResponse> response) {
            if (response.data != null) {
                callback.onMoreJobListLoaded(response.data);
            }
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }

        @Override
        public void onComplete() {
            callback.stopRefreshing();
        }
    };

    private final ApiRequestCallback<BossFeedListResponse> feedListCallback = new ApiRequestCallback<BossFeedListResponse>() {
        @Override
        public void onSuccess(HttpResponse2<BossFeedListResponse> response) {
            if (response.data != null) {
                callback.onFeedLoaded(response.data);
            }
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }

        @Override
        public void onComplete() {
            callback.stopRefreshing();
        }
    };

    public BossHomepageLoader(LoadCallback callback) {
        this.callback = callback;
    }

    public ApiRequestCallback<GeekGetBossProfileJobListResponse> getJobListCallback() {
        return jobListCallback;
    }

    public ApiRequestCallback<GeekGetBossProfileJobListResponse> getMoreJobListCallback() {
        return moreJobListCallback;
    }

    public ApiRequestCallback<BossFeedListResponse> getFeedListCallback() {
        return feedListCallback;
    }

    /**
     * Loads the boss's basic info; success renders it and then lets the page load the feeds,
     * failure shows the retry text.
     */
    public void loadBasicInfo(String bossId) {
        this.bossId = bossId;
        BossHomepageBasicInfoRequest request = new BossHomepageBasicInfoRequest(new ApiRequestCallback<BossHomepageBasicInfoResponse>() {
            @Override
            public void onStart() {
                callback.onRetryLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<BossHomepageBasicInfoResponse> response) {
                if (response.data != null) {
                    callback.onBasicInfoLoaded(response.data);
                }
                callback.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                callback.showLoadFailed();
            }

            @Override
            public void onComplete() {
            }
        });
        request.bossId = bossId;
        HttpExecutor.execute(request);
    }

    /**
     * Loads the first feed page together with the top topics in one batch call; the page then
     * refreshes its position section, which depends on whether there are feeds.
     */
    public void loadFeeds(String bossId, String offset, String pageSize) {
        BossHomePageBatchRequest batch = new BossHomePageBatchRequest(new ApiRequestCallback<BossHomePageBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossHomePageBatchResponse> response) {
                BossHomePageBatchResponse data = response.data;
                callback.onFeedsAndTopicsLoaded(data != null ? data.bossFeedListResponse : null,
                        data != null ? data.topTopicListResponse : null);
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onFeedsAndTopicsLoaded(null, null);
            }

            @Override
            public void onComplete() {
                callback.refreshPositionSection();
            }
        });
        BossFeedListRequest feedRequest = new BossFeedListRequest();
        feedRequest.bossId = bossId;
        feedRequest.offset = offset;
        feedRequest.pageSize = pageSize;
        batch.bossFeedListRequest = feedRequest;
        batch.topTopicListRequest = new TopTopicListRequest();
        HttpExecutor.execute(batch);
    }

    /**
     * Sets a colleague's status (0 removes it from the page) and reloads the home page.
     */
    public void updateColleague(long colleagueId, int status) {
        UpdateColleagueStatusRequest request = new UpdateColleagueStatusRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                callback.showProgress("", false);
            }

            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                if (bossId != null) {
                    loadBasicInfo(bossId);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                callback.dismissLoading();
            }
        });
        request.id = colleagueId;
        request.status = status;
        HttpExecutor.execute(request);
    }

    /**
     * Opens a one-on-one chat group with the boss, linked to the group the page came from; the
     * page then enters the group chat.
     */
    public void loadBossJobs(long bossId, long groupId, int source) {
        CreateOneOnOneGroupRequest request = new CreateOneOnOneGroupRequest(new ApiRequestCallback<CreateOneOnOneGroupResponse>() {
            @Override
            public void onStart() {
                callback.showProgress("正在创建群", false);
            }

            @Override
            public void onSuccess(HttpResponse2<CreateOneOnOneGroupResponse> response) {
                callback.onGroupCreated(response.data);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                callback.dismissLoading();
            }
        });
        request.userId = bossId;
        request.fromGroupId = groupId;
        request.source = source;
        HttpExecutor.execute(request);
    }
}

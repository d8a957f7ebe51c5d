/*
 * Loads and keeps the candidate list for one job, sending batched and single-page requests and
 * passing results to a ListLoadListener. refresh loads page 1 through one of three paths, chosen
 * by the job's wait-open flag and the sort type, and loadMore increments page and fetches the next
 * page through the matching single-page request. Each success callback drops cards whose expectId
 * was already seen, turns the rest into ParamBean entries for the resume pager, runs them through
 * a processor and appends them to displayItems. On the standard batch path it also splices ads,
 * feedback, guide and scene cards into the first page. Filter conditions are kept as objects plus
 * MD5 hashes of their Gson JSON, so updateConditions can report changes, and buildFilterJson turns
 * them into the filterParams sent with requests. page, hasMore, expectIds and displayItems are
 * shared by every callback, and page 1 loads are what reset the cached items and the seen-id set.
 */
package com.mitera.bradelia.module.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.processor.GeekCardProcessor;
import com.mitera.bradelia.common.processor.GeekListProcessor;
import com.mitera.bradelia.common.processor.ListDataProcessor;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.resume.GeekResumePagerActivity;
import com.mitera.bradelia.module.resume.GeekResumeVipPagerActivity;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.MD5;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.util.GsonUtils;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.bradelia.api.BossF1GetGeekListRequest;
import net.bradelia.api.BossF1GetGeekListResponse;
import net.bradelia.api.BossF1GetGeekListVipRequest;
import net.bradelia.api.BossF1GetGeekListVipResponse;
import net.bradelia.api.BossF1GetListBatchRequest;
import net.bradelia.api.BossF1GetListBatchResponse;
import net.bradelia.api.BossF1GetListBatchVipRequest;
import net.bradelia.api.BossF1GetListBatchVipResponse;
import net.bradelia.api.BossF1GetNewGeekCardRequest;
import net.bradelia.api.BossF1GetNewGeekCardResponse;
import net.bradelia.api.BossF1GetRecommendKeywordRequest;
import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetRefinedGeekEntranceRequest;
import net.bradelia.api.GetRefinedGeekEntranceResponse;
import net.bradelia.api.GetRefinedGeekListRequest;
import net.bradelia.api.GetRefinedGeekListResponse;
import net.bradelia.api.GetSceneCardRequest;
import net.bradelia.api.GetSceneCardResponse;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.api.bean.ServerSceneCardBean;
import net.bradelia.api.bean.ServerSearchGuideCardBean;

import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one job, which is fixed at construction and used by every request. Public
 * methods start loads or react to clicks, and results flow back only through listener calls.
 */
public class GeekListPresenter {
    /**
     * Time in milliseconds of the last successful list load. It is static, so every presenter
     * instance in the process shares it, and isDataExpired reads it. It stays 0 until the first
     * success.
     */
    private static long lastRefreshTime;

    private Activity activity;

    /**
     * Receives item updates, filter bar updates and load-complete signals. Most callbacks call it
     * without a null check (only removeSceneCard, markCardViewed and requestRecommendKeywords
     * check), so it must be non-null while a request is in flight.
     */
    private ListLoadListener listener;

    // 牛人卡片处理器
    private ListDataProcessor<ServerGeekCardBean> cardProcessor;

    /**
     * Processes refined-list cards (ServerGeekListBean) and is used only by
     * requestRefinedGeekList; every other path uses cardProcessor.
     */
    private GeekListProcessor listProcessor;

    // 牛人id用于去重
    private Set<Long> expectIds;

    /**
     * 1-based page index sent with list requests. refresh resets it to 1 and loadMore increments
     * it before sending. Callbacks read it when the response arrives to decide whether to reset
     * de-duplication.
     */
    private int page = 1;
    /**
     * May be null. In that case refresh and loadMore return at once, and the getters fall back to
     * 0, empty text or false.
     */
    private JobBean job;

    // 卡片参数，用于打开牛人详情
    private List<ParamBean> paramBeans = new ArrayList<>();

    // 服务端下发的 displayAboard 标记
    private boolean displayAboard;

    // 牛人列表显示 Items
    private List<Object> displayItems;
    // Banner 数据集合
    private List<ServerBannerBean> banners = new ArrayList<>();

    // 列表排序方式
    private int sortType;
    // 地区 筛选器
    private LevelBean cityLevel;
    /**
     * Each *Hash field holds the MD5 of the Gson JSON of the matching condition as last accepted.
     * updateConditions compares new values against these hashes, not against the objects
     * themselves.
     */
    private String cityHash;
    // 地铁筛选器
    private LevelBean subwayLevel;
    private String subwayHash;
    // 距离筛选器
    private DistanceLocationBean distanceLocation;
    private String distanceHash;
    // 其他一级筛选器
    private ArrayList<FilterBean> filters = new ArrayList<>();
    // 其他一级筛选器的HASH
    private String filterHash;
    // 关键词
    private List<String> keywords = new ArrayList<>();
    private String keywordHash;

    // 筛选请求参数
    private ArrayMap<String, String> filterParams = new ArrayMap<>();

    /**
     * Header text from the last refined-list response; getHeaderText exposes it only while the
     * sort type is 10000.
     */
    private String headerText;

    /**
     * hasMore from the most recent successful response of any path. It is passed to the listener
     * after load-more pages and to the resume pager as hasMoreData.
     */
    private boolean hasMore;

    // 牛人卡片样式
    private int cardStyle;
    // 此次刷新后是否需要请求推荐关键词
    private boolean needRecommendKeyword;

    /**
     * 构造函数
     */
    public GeekListPresenter(Activity activity, JobBean job, ListLoadListener listener) {
        // The Activity is kept for starting screens and resolving strings, and the job for every
        // request; no request is sent until refresh is called.
        this.activity = activity;
        this.job = job;
        this.listener = listener;

        // 牛人卡片列表处理器
        this.cardProcessor = new GeekCardProcessor();

        this.listProcessor = new GeekListProcessor();

        // Both collections are created once and afterwards only cleared or edited, never replaced,
        // so the list object handed to the listener stays the same for the presenter's lifetime.
        this.expectIds = new HashSet<>();
        this.displayItems = new ArrayList<>();

        //处理筛选条件HASH
        computeFilterHashes();
    }

    /**
     * 返回岗位
     */
    public JobBean getJob() {
        return this.job;
    }

    /**
     * 获取岗位ID
     */
    public long getJobId() {
        // Returns 0 when no job is set; openResume treats any value above 0 as a real job id.
        return this.job == null ? 0 : this.job.id;
    }

    /**
     * 获取岗位名称
     */
    public String getJobName() {
        return this.job == null ? "" : this.job.positionName;
    }

    /**
     * 岗位是否处于待开放状态
     */
    public boolean isJobWaitOpen() {
        return this.job == null ? false : this.job.jobWaitOpenTag;
    }

    /**
     * 更新排序方式与筛选条件，返回是否有变化
     */
    public boolean updateConditions(int sortType, ArrayList<FilterBean> filters, LevelBean city,
                                    LevelBean subway, DistanceLocationBean distance, List<String> keywords) {
        // Each condition is checked separately, and every checker stores its new hash as soon as
        // it sees a difference. All six conditions are therefore evaluated even after the first
        // change, and a second call with the same values returns false.
        boolean isChanged = false;

        if (this.sortType != sortType) {
            this.sortType = sortType;
            isChanged = true;
        }
        // The passed objects are stored by reference. If a caller mutates them later, the state
        // used by buildFilterJson changes but the stored hash does not.
        if (isCityChanged(city)) {
            this.cityLevel = city;
            isChanged = true;
        }
        if (isSubwayChanged(subway)) {
            this.subwayLevel = subway;
            isChanged = true;
        }
        if (isDistanceChanged(distance)) {
            this.distanceLocation = distance;
            isChanged = true;
        }
        if (isFilterChanged(filters)) {
            this.filters = filters;
            isChanged = true;
        }
        if (isKeywordChanged(keywords)) {
            this.keywords = keywords;
            isChanged = true;
        }

        // The method only records conditions and sends no request; the caller decides whether to
        // refresh.
        return isChanged;
    }

    private void clearDisplayItems() {
        displayItems.clear();
    }

    /**
     * 返回排序方式
     */
    public int getSortType() {
        return this.sortType;
    }

    /**
     * 加载最新
     */
    public void refresh() {
        // With no job there is nothing to query, so no request is sent and needRecommendKeyword
        // keeps its previous value.
        if (this.job == null) return;
        this.page = 1;
        // A wait-open job always uses the VIP batch request, whatever the sort type. Otherwise
        // sort type 10000 goes to the refined list and any other value to the standard batch.
        if (isJobWaitOpen()) {
            requestBatchListVip();
        } else {
            // 10000：精选牛人排序
            if (isSortType(10000)) {
                requestRefinedGeekList();
            } else {
                loadBatchList();
            }
        }
        // Set after the request is dispatched, so the next requestRecommendKeywords call sends one
        // keyword request per refresh; loadMore never sets it.
        needRecommendKeyword = true;
    }

    private boolean isSortType(int selectedSortType) {
        return sortType == selectedSortType;
    }

    /**
     * 加载第一页数据
     */
    private void loadBatchList() {
        // The job id is read once here and shared by all five sub-requests of the batch: geek
        // list, banners, new geek card, scene card and refined entrance. Any of the matching
        // sub-responses may come back null.
        final long tmpJobId = job.id;

        // 批量请求
        BossF1GetListBatchRequest requestGlobal = new BossF1GetListBatchRequest(new ApiRequestCallback<BossF1GetListBatchResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<BossF1GetListBatchResponse> response2) {
                // Resolves the distance, district and subway options for the current city and
                // attaches them to the response as extras. onSuccess reads them back under the
                // same three key strings, so the keys must match in both places.
                DistanceLocationBean currentDistanceBean = buildDistanceLocation();
                LevelBean currentLevelBean = buildDistrictLevel();
                LevelBean currentSubwayLevel = buildSubwayLevel();
                response2.putExtra("KEY_DISTANCE", currentDistanceBean);
                response2.putExtra("KEY_BUSINESS_DISTRICT", currentLevelBean);
                response2.putExtra("KEY_SUBWAY", currentSubwayLevel);
            }

            @Override
            public void onSuccess(HttpResponse2<BossF1GetListBatchResponse> response2) {
                // If the sort type was switched to 10000 while this request was pending, the
                // result is dropped so it cannot overwrite the refined list.
                if (isSortType(10000)) return;

                // Recorded before parsing, so isDataExpired counts from this response even when it
                // holds no cards.
                lastRefreshTime = System.currentTimeMillis();

                BossF1GetListBatchResponse batchResonse = response2.data;
                BossF1GetGeekListResponse response = batchResonse.geekListResponse;

                // 清除缓存数据
                paramBeans.clear();
                // All cached page data is dropped before the new page is parsed, because this path
                // always delivers the first page. Keeping old entries would leave stale cards both
                // in the pager list and in displayItems.
                cardProcessor.clear();
                clearDisplayItems();
                banners.clear();
                GetAdvBannerListResponse bannerResponse = batchResonse.bannerResponse;

                // 进行数据初始化
                List<ServerAdvertiseBean> advertiseBeans = null;
                List<ServerGeekCardBean> geekCards = null;
                ServerJobSatisfactionBean serverJobSatisfactionBean = null;
                ServerSearchGuideCardBean searchGuideCardBean = null;
                boolean hasKeyword = false;

                // banner数据处理
                if (bannerResponse != null && !LList.isEmpty(bannerResponse.adActivityList)) {
                    banners.addAll(bannerResponse.adActivityList);
                }

                //boss列表数据
                if (response != null) {
                    // These fields keep their previous values when the list sub-response is null.
                    // In that case the local lists stay null and hasKeyword stays false.
                    GeekListPresenter.this.hasMore = response.hasMore;
                    advertiseBeans = response.listAdList;
                    geekCards = response.geekList;
                    serverJobSatisfactionBean = response.bossF1Feedback;
                    searchGuideCardBean = response.searchGuideCard;
                    displayAboard = response.displayAboard;
                    hasKeyword = response.keyword;
                    cardStyle = response.cardStyle;
                }
                // De-duplication runs before toParamBeans, so paramBeans only holds geeks that
                // survive it. refresh set page to 1, so the seen-id set is reset first unless
                // loadMore changed page while this request was pending.
                geekCards = filterRepeatedCards(geekCards);
                List<ParamBean> paramBeanList = toParamBeans(geekCards);
                if (paramBeanList != null && !paramBeanList.isEmpty()) {
                    paramBeans.addAll(paramBeanList);
                }

                // 牛人列表处理
                List<Object> geekResults = cardProcessor.process(geekCards);
                // Insert order matters. Each inserter places its item at an index into the list as
                // already grown by earlier inserts, so a later card's index counts the ads and
                // feedback added before it. Each inserter returns a non-null list, so a null from
                // the processor ends up as an empty list here.
                geekResults = insertAds(geekResults, advertiseBeans);
                geekResults = insertFeedback(geekResults, serverJobSatisfactionBean);

                // 新牛人卡片
                BossF1GetNewGeekCardResponse response1 = batchResonse.newGeekCardResponse;
                if (response1 != null && !LList.isEmpty(response1.geekAvatars)) {
                    geekResults = insertNewGeekCard(geekResults, response1);
                }
                // 搜索引导卡片
                geekResults = insertSearchGuide(geekResults, searchGuideCardBean);

                // 场景卡片
                GetSceneCardResponse sceneCardResponse = batchResonse.sceneCardResponse;
                if (sceneCardResponse != null && sceneCardResponse.data != null) {
                    // A scene card with prolongType 3 is shown only when there are no banners. Any
                    // other scene card is shown only when the page still has at least one geek
                    // card after de-duplication.
                    if (sceneCardResponse.data.prolongType == 3) {
                        // 有banner时不展示
                        if (LList.isEmpty(banners)) {
                            geekResults = insertSceneCard(geekResults, sceneCardResponse);
                        }
                    } else if (!LList.isEmpty(geekCards)) {
                        geekResults = insertSceneCard(geekResults, sceneCardResponse);
                    }
                }

                // 精选牛人入口
                int newGeekCount = 0;
                boolean showEntrance = false;
                GetRefinedGeekEntranceResponse response3 = batchResonse.refinedGeekEntranceResponse;
                if (response3 != null) {
                    newGeekCount = response3.newGeekCount;
                    showEntrance = response3.isShowEntrance();
                }

                // 数据刷新
                LevelBean currentLevelBean = (LevelBean) response2.getExtra("KEY_BUSINESS_DISTRICT");
                LevelBean currentSubwayLevel = (LevelBean) response2.getExtra("KEY_SUBWAY");
                DistanceLocationBean currentDistanceBean = (DistanceLocationBean) response2.getExtra("KEY_DISTANCE");

                // 数据展示
                if (!LList.isEmpty(geekResults)) {
                    displayItems.addAll(geekResults);
                }
                // Listener calls run in a fixed order: items, filter bar, first-page signal,
                // refreshed items, then entrances. The same displayItems object is passed every
                // time.
                listener.updateItems(displayItems);
                listener.updateFilterBar(currentLevelBean, currentSubwayLevel, currentDistanceBean, hasKeyword, showEntrance, newGeekCount);
                listener.onFirstPageLoaded();
                listener.onItemsRefreshed(displayItems);
                // 展示入口
                listener.showEntrances();
            }

            @Override
            public void onComplete() {
                listener.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure only shows a toast; displayItems, page and all cached data are left as
                // they were.
                T.ss(error.getErrorReason());
            }
        });

        // 获取牛人列表
        BossF1GetGeekListRequest requestList = new BossF1GetGeekListRequest();
        requestList.jobId = tmpJobId;
        requestList.page = this.page;
        // 15 cards per page, the same size requestGeekList and both VIP requests use.
        requestList.pageSize = 15;
        requestList.sortType = this.sortType;
        requestList.keyword = buildKeywordParam();
        try {
            // filterParams is URL-encoded as UTF-8 on this path. Every Java platform must support
            // UTF-8, so the raw-JSON fallback is not expected to run. Calling buildFilterJson also
            // rebuilds the filterParams map as a side effect.
            requestList.filterParams = URLEncoder.encode(buildFilterJson(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            requestList.filterParams = buildFilterJson();
            e.printStackTrace();
        }
        requestGlobal.geekListRequest = requestList;

        // 获取banner
        GetAdvBannerListRequest bannerRequest = new GetAdvBannerListRequest();
        // The banner request takes its parameters as strings in extra_map; the dataSwitch and
        // dataType values are fixed.
        bannerRequest.extra_map.put("jobId", String.valueOf(tmpJobId));
        bannerRequest.extra_map.put("dataSwitch", String.valueOf(1));
        bannerRequest.extra_map.put("dataType", String.valueOf(0));
        requestGlobal.bannerRequest = bannerRequest;

        // 新牛人卡片
        BossF1GetNewGeekCardRequest request1 = new BossF1GetNewGeekCardRequest();
        request1.jobId = tmpJobId;
        requestGlobal.newGeekCardRequest = request1;

        // 场景卡片
        GetSceneCardRequest request2 = new GetSceneCardRequest();
        request2.jobId = tmpJobId;
        request2.source = 1;
        requestGlobal.jobDelayCardRequest = request2;

        // 精选入口
        GetRefinedGeekEntranceRequest request3 = new GetRefinedGeekEntranceRequest();
        request3.jobId = tmpJobId;
        request3.source = 1;
        requestGlobal.refinedGeekEntranceRequest = request3;

        // One network call carries all five parts, and the callbacks above run when it finishes.
        HttpExecutor.execute(requestGlobal);
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // page is incremented before the path is chosen, and the choice mirrors refresh. A failed
        // load-more does not decrement page, so the next loadMore asks for the page after the
        // failed one.
        if (this.job == null) return;
        this.page++;
        if (isJobWaitOpen()) {
            requestGeekListVip();
        } else {
            if (isSortType(10000)) {
                requestRefinedGeekList();
            } else {
                requestGeekList();
            }
        }
    }

    /**
     * 加载更多牛人
     */
    private void requestGeekList() {
        // Fetches one more page for a job that is not wait-open, with a sort type other than
        // 10000, and appends it. Unlike the batch path, no ads, banners or extra cards are
        // inserted.
        final long tmpJobId = job.id;

        // 获取牛人列表
        BossF1GetGeekListRequest requestList = new BossF1GetGeekListRequest(new ApiRequestCallback<BossF1GetGeekListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossF1GetGeekListResponse> response2) {
                lastRefreshTime = System.currentTimeMillis();

                BossF1GetGeekListResponse response = response2.data;
                List<ServerGeekCardBean> geekCards = null;

                //boss列表数据
                if (response != null) {
                    GeekListPresenter.this.hasMore = response.hasMore;
                    geekCards = response.geekList;
                    cardStyle = response.cardStyle;
                }
                // Because page is above 1 here, the seen-id set is kept, and cards whose expectId
                // appeared on earlier pages are removed.
                geekCards = filterRepeatedCards(geekCards);
                List<ParamBean> paramBeanList = toParamBeans(geekCards);
                ParamBean viewParam = null;
                // viewParam is the ParamBean of the first new card, passed to the listener with
                // the full list. It stays null when the page is empty after de-duplication.
                if (paramBeanList != null && !paramBeanList.isEmpty()) {
                    viewParam = paramBeanList.get(0);
                    paramBeans.addAll(paramBeanList);
                }

                // 牛人列表处理
                List<Object> geekResults = cardProcessor.process(geekCards);
                if (!LList.isEmpty(geekResults)) {
                    displayItems.addAll(geekResults);
                }
                listener.updateItems(displayItems);
                // Success reports true together with the whole accumulated paramBeans list, not
                // just the new page.
                listener.onLoadMoreResult(true, paramBeans, viewParam, hasMore);
            }

            @Override
            public void onComplete() {
                listener.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // Failure reports false and passes hasMore as false, while the hasMore field
                // itself keeps its last value.
                listener.onLoadMoreResult(false, paramBeans, null, false);
            }
        });
        requestList.jobId = tmpJobId;
        requestList.page = this.page;
        requestList.pageSize = 15;
        requestList.sortType = this.sortType;
        // The same filter JSON as the first page, rebuilt from the current conditions but sent
        // without URL encoding.
        requestList.filterParams = buildFilterJson();
        requestList.keyword = buildKeywordParam();
        HttpExecutor.execute(requestList);
    }

    /**
     * 加载第一页数据
     */
    private void requestBatchListVip() {
        // First page for a wait-open job, sent as a two-part batch of banners and the VIP geek
        // list. Unlike loadBatchList, onSuccess does not check the sort type and inserts only ads.
        final long tmpJobId = job.id;

        // 批量请求
        BossF1GetListBatchVipRequest requestGlobal = new BossF1GetListBatchVipRequest(new ApiRequestCallback<BossF1GetListBatchVipResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossF1GetListBatchVipResponse> response) {
                lastRefreshTime = System.currentTimeMillis();

                // 清除缓存数据
                paramBeans.clear();
                cardProcessor.clear();
                clearDisplayItems();

                BossF1GetListBatchVipResponse batchResonse = response.data;
                GetAdvBannerListResponse bannerResponse = batchResonse.bannerResponse;

                // banner数据处理
                banners.clear();
                if (bannerResponse != null && !LList.isEmpty(bannerResponse.adActivityList)) {
                    banners.addAll(bannerResponse.adActivityList);
                }

                //boss列表数据
                BossF1GetGeekListVipResponse response1 = batchResonse.geekListResponse;
                List<ServerAdvertiseBean> advertiseBeans = null;
                List<ServerGeekCardBean> geekCards = null;
                // startTime and endTime stay 0 when the list sub-response is missing and are
                // passed unchanged to updateWaitOpenBar.
                long startTime = 0, endTime = 0;
                if (response1 != null) {
                    hasMore = response1.hasMore;
                    advertiseBeans = response1.listAdList;
                    geekCards = response1.geekList;
                    cardStyle = response1.cardStyle;
                    startTime = response1.startTime;
                    endTime = response1.endTime;
                }
                geekCards = filterRepeatedCards(geekCards);
                List<ParamBean> paramBeanList = toParamBeans(geekCards);
                if (paramBeanList != null && !paramBeanList.isEmpty()) {
                    paramBeans.addAll(paramBeanList);
                }

                // 牛人列表处理
                List<Object> geekResults = cardProcessor.process(geekCards);
                geekResults = insertAds(geekResults, advertiseBeans);

                // 牛人数据展示
                if (!LList.isEmpty(geekResults)) {
                    displayItems.addAll(geekResults);
                }

                // 刷新牛人数据
                listener.updateItems(displayItems);
                listener.onFirstPageLoaded();
                listener.onItemsRefreshed(displayItems);
                // 刷新岗位待开放Bar数据
                listener.updateWaitOpenBar(startTime, endTime);
                listener.showEntrances();
            }

            @Override
            public void onComplete() {
                listener.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        // 获取banner
        GetAdvBannerListRequest bannerRequest = new GetAdvBannerListRequest();
        bannerRequest.extra_map.put("jobId", String.valueOf(tmpJobId));
        bannerRequest.extra_map.put("dataSwitch", String.valueOf(1));
        bannerRequest.extra_map.put("dataType", String.valueOf(0));
        requestGlobal.bannerRequest = bannerRequest;

        // 获取牛人列表
        BossF1GetGeekListVipRequest geekListRequest = new BossF1GetGeekListVipRequest();
        geekListRequest.jobId = tmpJobId;
        geekListRequest.page = this.page;
        // The VIP list request carries only job, page and page size; sort type, filters and
        // keywords are not sent on this path.
        geekListRequest.pageSize = 15;
        requestGlobal.geeklistRequest = geekListRequest;

        HttpExecutor.execute(requestGlobal);
    }

    /**
     * 加载更多牛人（待开放岗位）
     */
    private void requestGeekListVip() {
        // Next page for a wait-open job; it reports success and failure to the listener the same
        // way requestGeekList does.
        final long tmpJobId = job.id;

        // 获取牛人列表
        BossF1GetGeekListVipRequest request = new BossF1GetGeekListVipRequest(new ApiRequestCallback<BossF1GetGeekListVipResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossF1GetGeekListVipResponse> response2) {
                lastRefreshTime = System.currentTimeMillis();

                BossF1GetGeekListVipResponse response = response2.data;
                List<ServerGeekCardBean> geekCards = null;

                //boss列表数据
                if (response != null) {
                    GeekListPresenter.this.hasMore = response.hasMore;
                    geekCards = response.geekList;
                    cardStyle = response.cardStyle;
                }
                geekCards = filterRepeatedCards(geekCards);
                List<ParamBean> paramBeanList = toParamBeans(geekCards);
                ParamBean viewParam = null;
                if (paramBeanList != null && !paramBeanList.isEmpty()) {
                    viewParam = paramBeanList.get(0);
                    paramBeans.addAll(paramBeanList);
                }

                // 牛人列表处理
                List<Object> geekResults = cardProcessor.process(geekCards);
                if (!LList.isEmpty(geekResults)) {
                    displayItems.addAll(geekResults);
                }
                listener.updateItems(displayItems);
                listener.onLoadMoreResult(true, paramBeans, viewParam, hasMore);
            }

            @Override
            public void onComplete() {
                listener.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                listener.onLoadMoreResult(false, paramBeans, null, false);
            }
        });
        request.jobId = tmpJobId;
        request.page = this.page;
        request.pageSize = 15;
        HttpExecutor.execute(request);
    }

    /**
     * 删除重复牛人
     */
    private List<ServerGeekCardBean> filterRepeatedCards(List<ServerGeekCardBean> geekCards) {
        // De-duplicates by expectId across pages. Page 1 resets the seen set and later pages keep
        // it, so an id shown earlier is removed from a later page. The reset happens before the
        // empty check, so an empty first page still clears the set.
        if (page == 1) {
            expectIds.clear();
        }
        // Returns null, not an empty list, when nothing was received, and callers pass that null
        // on to the processors and inserters.
        if (LList.isEmpty(geekCards)) return null;

        // lid ends up as the lid of the last non-null card, and that value is reported.
        String lid = "";
        Set<Long> repeatedExpectIds = new HashSet<>();
        Iterator<ServerGeekCardBean> iterator = geekCards.iterator();
        while (iterator.hasNext()) {
            ServerGeekCardBean cardBean = iterator.next();
            // Null entries are skipped but stay in the list.
            if (cardBean == null) continue;
            lid = cardBean.lid;
            final long expectId = cardBean.expectId;
            // Duplicates inside the same page are removed too. With expectIds 7, 9, 7 the second 7
            // is dropped and reported, leaving 7, 9.
            if (!expectIds.contains(expectId)) {
                expectIds.add(cardBean.expectId);
            } else {
                repeatedExpectIds.add(expectId);
                iterator.remove();
            }
        }
        // Only when something was removed, one tracking event is sent with the job id, page, the
        // removed ids as a JSON array, and the lid.
        if (!repeatedExpectIds.isEmpty()) {
            JSONArray jsonArray = new JSONArray(repeatedExpectIds);
            // 埋点数据上报
            EventTracker.obtain().action("f1-repeat-remove")
                    .param("p", String.valueOf(job.id))
                    .param("p2", String.valueOf(page))
                    .param("p3", jsonArray.toString())
                    .param("p4", lid)
                    .send();
        }
        return geekCards;
    }

    /**
     * Same algorithm as filterRepeatedCards, applied to refined-list beans and sharing the same
     * expectIds set.
     */
    private List<ServerGeekListBean> filterRepeatedLists(List<ServerGeekListBean> geekCards) {
        if (page == 1) {
            expectIds.clear();
        }
        if (LList.isEmpty(geekCards)) return null;
        String lid = "";
        Set<Long> repeatedExpectIds = new HashSet<>();
        Iterator<ServerGeekListBean> iterator = geekCards.iterator();
        while (iterator.hasNext()) {
            ServerGeekListBean cardBean = iterator.next();
            if (cardBean == null) continue;
            lid = cardBean.lid;
            final long expectId = cardBean.expectId;
            if (!expectIds.contains(expectId)) {
                expectIds.add(cardBean.expectId);
            } else {
                repeatedExpectIds.add(expectId);
                iterator.remove();
            }
        }
        if (!repeatedExpectIds.isEmpty()) {
            JSONArray jsonArray = new JSONArray(repeatedExpectIds);
            // 埋点数据上报
            EventTracker.obtain().action("f1-repeat-remove")
                    .param("p", String.valueOf(job.id))
                    .param("p2", String.valueOf(page))
                    .param("p3", jsonArray.toString())
                    .param("p4", lid)
                    .send();
        }
        return geekCards;
    }


    /**
     * 向牛人列表中插入广告
     */
    private List<Object> insertAds(List<Object> geekResults, List<ServerAdvertiseBean> response) {
        // Modifies the given list in place and returns it, or a new empty list when null was
        // passed. Ads are never inserted into an empty geek list.
        if (geekResults == null) geekResults = new ArrayList<>();
        int count = LList.getCount(geekResults);
        if (count <= 0) return geekResults;

        // 广告数据更新
        int adCount = LList.getCount(response);
        if (adCount <= 0) return geekResults;

        // Ads are inserted in response order, each at its listIndex within the list as grown so
        // far. Example: with 10 geeks and ads at 3 and 20, the first goes to index 3 and the size
        // becomes 11; the second index is past the end, so it is placed at 11.
        for (ServerAdvertiseBean item : response) {
            if (item == null) continue;
            // An index of 0 or below is passed to LList.addElement unchanged; only indexes at or
            // past the end are clamped to the current size.
            if (item.listIndex <= 0) {
                LList.addElement(geekResults, item, item.listIndex);
            } else if (item.listIndex >= geekResults.size()) {
                LList.addElement(geekResults, item, geekResults.size());
            } else {
                LList.addElement(geekResults, item, item.listIndex);
            }
        }
        return geekResults;
    }

    /**
     * 向牛人列表中插入满意度反馈
     */
    private List<Object> insertFeedback(List<Object> geekResults, ServerJobSatisfactionBean item) {
        // Unlike insertAds, the feedback item is inserted even into an empty list; the same index
        // clamping applies.
        if (geekResults == null) geekResults = new ArrayList<>();
        if (item == null) return geekResults;

        // The feedback item's title is overwritten with the job name, or with empty text when
        // there is no job.
        item.title = getJobName();
        if (item.listIndex <= 0) {
            LList.addElement(geekResults, item, item.listIndex);
        } else if (item.listIndex >= geekResults.size()) {
            LList.addElement(geekResults, item, geekResults.size());
        } else {
            LList.addElement(geekResults, item, item.listIndex);
        }
        return geekResults;
    }

    /**
     * 插入新牛人卡片
     */
    private List<Object> insertNewGeekCard(List<Object> geekResults, BossF1GetNewGeekCardResponse newGeekCard) {
        // The whole response object becomes the display item, positioned by its index field with
        // the same clamping. The batch caller only calls this when avatars are present.
        if (geekResults == null) geekResults = new ArrayList<>();
        if (newGeekCard == null) return geekResults;

        if (newGeekCard.index <= 0) {
            LList.addElement(geekResults, newGeekCard, newGeekCard.index);
        } else if (newGeekCard.index >= geekResults.size()) {
            LList.addElement(geekResults, newGeekCard, geekResults.size());
        } else {
            LList.addElement(geekResults, newGeekCard, newGeekCard.index);
        }
        return geekResults;
    }

    /**
     * 向牛人列表中插入搜索引导卡片
     */
    private List<Object> insertSearchGuide(List<Object> geekResults, ServerSearchGuideCardBean item) {
        if (geekResults == null) geekResults = new ArrayList<>();
        if (item == null) return geekResults;

        if (item.listIndex <= 0) {
            LList.addElement(geekResults, item, item.listIndex);
        } else if (item.listIndex >= geekResults.size()) {
            LList.addElement(geekResults, item, geekResults.size());
        } else {
            LList.addElement(geekResults, item, item.listIndex);
        }
        return geekResults;
    }

    /**
     * 向牛人列表中插入场景卡片
     */
    private List<Object> insertSceneCard(List<Object> geekResults, GetSceneCardResponse item) {
        // Expects a non-null response, since item.data is read before any other check.
        if (geekResults == null) geekResults = new ArrayList<>();
        if (item.data == null) return geekResults;

        ServerSceneCardBean sceneCardBean = item.data;
        if (item.index <= 0) {
            // The inserted item is the ServerSceneCardBean in data, but its position comes from
            // the response's index. removeSceneCard later finds it by prolongType.
            LList.addElement(geekResults, sceneCardBean, item.index);
        } else if (item.index >= geekResults.size()) {
            LList.addElement(geekResults, sceneCardBean, geekResults.size());
        } else {
            LList.addElement(geekResults, sceneCardBean, item.index);
        }
        return geekResults;
    }

    /**
     * 转化为 ParamBean
     */
    private List<ParamBean> toParamBeans(List<ServerGeekCardBean> data) {
        // Returns null for null or empty input. Null cards are skipped, so the result can be
        // shorter than the input and its indexes need not line up with the card list.
        if (LList.isEmpty(data)) return null;

        List<ParamBean> paramBeans = new ArrayList<>(data.size());
        for (ServerGeekCardBean item : data) {
            if (item == null) continue;
            ParamBean bean = toParamBean(item);
            paramBeans.add(bean);
        }
        return paramBeans;
    }

    /**
     * 转化为 ParamBean
     */
    private List<ParamBean> toGeekListParams(List<ServerGeekListBean> data) {
        if (LList.isEmpty(data)) return null;

        List<ParamBean> paramBeans = new ArrayList<>(data.size());
        for (ServerGeekListBean item : data) {
            if (item == null) continue;
            ParamBean bean = toListParamBean(item);
            paramBeans.add(bean);
        }
        return paramBeans;
    }

    /**
     * 转化为 ParamBean
     */
    private ParamBean toParamBean(ServerGeekCardBean card) {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = card.geekId;
        // The card's own job id wins when positive; otherwise the presenter's job id is used, or 0
        // without a job. openResume uses the opposite priority.
        paramBean.jobId = card.jobId > 0 ? card.jobId : (job == null ? 0 : job.id);
        paramBean.jobClassIndex = job == null ? 0 : job.positionClassIndex;
        paramBean.jobLocationIndex = job == null ? 0 : job.locationIndex;
        paramBean.expectId = card.expectId;
        paramBean.securityId = card.securityId;
        paramBean.from = 1;
        paramBean.lid = card.lid;
        paramBean.geekAvatar = card.geekAvatar;
        paramBean.geekGender = card.geekGender;
        paramBean.geekName = card.geekName;
        if (card.middleContent != null) {
            paramBean.geekDesc = card.middleContent.content;
        }
        paramBean.matchCount = LList.getCount(card.hlmatches);
        paramBean.listSourceType = card.getListNlpSourceType();
        // 埋点筛选数据
        if (filterParams != null && !filterParams.isEmpty()) {
            // age and school come from filterParams as last built by buildFilterJson. They reflect
            // the filters of the most recent request, which may not be the request that returned
            // this card.
            String age = MapUtils.get(filterParams, "age");
            if (!TextUtils.isEmpty(age)) {
                paramBean.paramAge = age;
            }
            String school = MapUtils.get(filterParams, "school");
            if (!TextUtils.isEmpty(school)) {
                paramBean.paramSchool = school;
            }
        }
        return paramBean;
    }

    /**
     * 转化为 ParamBean
     */
    private ParamBean toListParamBean(ServerGeekListBean card) {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = card.userId;
        // Refined-list variant: the source fields differ (userId, headUrl, name) and the
        // description comes from geekWork. It sets no listSourceType but tags every entry with a
        // fixed itemPaySourceEntrance.
        paramBean.jobId = card.jobId > 0 ? card.jobId : (job == null ? 0 : job.id);
        paramBean.jobClassIndex = job == null ? 0 : job.positionClassIndex;
        paramBean.jobLocationIndex = job == null ? 0 : job.locationIndex;
        paramBean.expectId = card.expectId;
        paramBean.securityId = card.securityId;
        paramBean.from = 1;
        paramBean.lid = card.lid;
        paramBean.geekAvatar = card.headUrl;
        paramBean.geekGender = card.gender;
        paramBean.geekName = card.name;
        if (card.geekWork != null) {
            paramBean.geekDesc = card.geekWork.name;
        }
        paramBean.matchCount = LList.getCount(card.hlmatches);
        paramBean.itemPaySourceEntrance = "choicest_geek_f1";
        // 埋点筛选数据
        if (filterParams != null && !filterParams.isEmpty()) {
            String age = MapUtils.get(filterParams, "age");
            if (!TextUtils.isEmpty(age)) {
                paramBean.paramAge = age;
            }
            String school = MapUtils.get(filterParams, "school");
            if (!TextUtils.isEmpty(school)) {
                paramBean.paramSchool = school;
            }
        }
        return paramBean;
    }

    /**
     * 构造请求参数
     */
    private String buildFilterJson() {
        // Rebuilds filterParams from scratch on every call, so keys from earlier conditions never
        // linger. In the code shown, it is the only method that writes the map.
        if (filterParams == null) filterParams = new ArrayMap<>();
        filterParams.clear();
        if (!LList.isEmpty(filters)) {
            for (FilterBean item : filters) {
                String paramName = item.paramName;
                String paramValue = StringUtils2.getParamValue(item);
                // Filters without a parameter name or value are skipped;
                // StringUtils2.getParamValue supplies the value string.
                if (LText.empty(paramName) || LText.empty(paramValue)) continue;

                // An age value of "-1,-1" is replaced by "36,-1"; every other value is sent as
                // given.
                if (paramName.equals("age") && paramValue.equals("-1,-1")) {
                    filterParams.put(paramName, "36,-1");
                } else {
                    filterParams.put(paramName, paramValue);
                }
            }
        }

        // 城市筛选
        if (cityLevel == null) {
            if (job != null) {
                filterParams.put("cityCode", String.valueOf(job.locationIndex));
            }
            filterParams.put("switchCity", String.valueOf(0));
        } else {
            // switchCity is 1 only when a job exists and its locationIndex differs from the chosen
            // city code. Choosing the job's own city, or having no job, gives 0.
            if (job != null && job.locationIndex != cityLevel.code) {//判断是否切换了城市
                filterParams.put("switchCity", String.valueOf(1));
            } else {
                filterParams.put("switchCity", String.valueOf(0));
            }
            filterParams.put("cityCode", String.valueOf(cityLevel.code));
            List<LevelBean> districtLevels = cityLevel.subLevelModeList;
            // With no district list, both the district and business keys are set to -1.
            if (LList.isEmpty(districtLevels)) {
                filterParams.put("districtCode", "-1");
                filterParams.put("businessId", "-1");
            } else {
                StringBuilder districtCodes = new StringBuilder();
                for (LevelBean districtLevel : districtLevels) {
                    // District codes of 0 or below are skipped. Example: districts 101, 0 and 102
                    // give "101,102"; if every code is skipped, the key falls back to "-1".
                    if (districtLevel.code <= 0) continue;
                    districtCodes.append(districtLevel.code).append(",");

                    // 操作商圈筛选
                    List<LevelBean> businessLevels = districtLevel.subLevelModeList;
                    // businessId is written on every valid district pass, so its final value comes
                    // from the last district with a positive code. For district A with areas 5 and
                    // 6 followed by district B with none, the result is "-1".
                    if (LList.isEmpty(businessLevels)) {
                        filterParams.put("businessId", "-1");
                    } else {
                        StringBuilder businessCodes = new StringBuilder();
                        for (LevelBean businessLevel : businessLevels) {
                            if (businessLevel.code <= 0) continue;
                            businessCodes.append(String.valueOf(businessLevel.code)).append(",");
                        }
                        // Removes the trailing comma left by the append loop; the district, subway
                        // and keyword builders use the same pattern.
                        int currentPosition = businessCodes.length();
                        if (currentPosition > 0) {
                            businessCodes.deleteCharAt(currentPosition - 1);
                        }
                        if (TextUtils.isEmpty(businessCodes.toString())) {
                            filterParams.put("businessId", "-1");
                        } else {
                            filterParams.put("businessId", businessCodes.toString());
                        }
                    }
                }
                int position = districtCodes.length();
                if (position > 0) {
                    districtCodes.deleteCharAt(position - 1);
                }
                if (TextUtils.isEmpty(districtCodes.toString())) {
                    filterParams.put("districtCode", "-1");
                } else {
                    filterParams.put("districtCode", districtCodes.toString());
                }
            }
        }

        // 地铁筛选
        if (subwayLevel != null) {
            // Subway keys are only sent when a subway level is set; otherwise none appear in the
            // map.
            List<LevelBean> subwayBeans = subwayLevel.subLevelModeList;
            if (LList.isEmpty(subwayBeans)) {
                filterParams.put("subwayLineId", "-1");
                filterParams.put("subwayStationId", "-1");
            } else {
                StringBuilder subwayCodes = new StringBuilder();
                for (LevelBean subwayItem : subwayBeans) {
                    if (subwayItem == null) {
                        subwayCodes.append("-1");
                    } else {
                        subwayCodes.append(subwayItem.code);
                        List<LevelBean> subwayBusiBeans = subwayItem.subLevelModeList;
                        if (LList.isEmpty(subwayBusiBeans)) {
                            filterParams.put("subwayStationId", "-1");
                        } else {
                            // subwayStationId is written for each non-null line, so it holds the
                            // stations of the last one. Stations 11 and 12 joined by
                            // joinLevelCodes give "11,12".
                            filterParams.put("subwayStationId", joinLevelCodes(subwayBusiBeans));
                        }
                    }
                    subwayCodes.append(",");
                }
                if (subwayCodes.length() > 0) {
                    subwayCodes.deleteCharAt(subwayCodes.length() - 1);
                }
                filterParams.put("subwayLineId", subwayCodes.toString());
            }
        }

        // 距离筛选
        if (distanceLocation != null) {
            long customDistance = 0;
            if (distanceLocation.distance != null) {
                // The distance sent is the code of the first sub-level of the distance option, or
                // 0 when either is missing.
                LevelBean distanceBean = LList.getElement(distanceLocation.distance.subLevelModeList, 0);
                customDistance = distanceBean == null ? 0 : distanceBean.code;
            }
            filterParams.put("distance", String.valueOf(customDistance));
            // A missing location sends both coordinates as "0.0", the text String.valueOf gives
            // for a zero double.
            double latitude = 0, longitude = 0;
            LocationService.LocationBean locationBean = distanceLocation.location;
            if (locationBean != null) {
                latitude = locationBean.latitude;
                longitude = locationBean.longitude;
            }
            filterParams.put("latitude", String.valueOf(latitude));
            filterParams.put("longitude", String.valueOf(longitude));
        }
        // JSONObject serialises the map's string values; the JSON text goes to L.e and is then
        // returned.
        JSONObject paramJsonObj = new JSONObject(filterParams);
        L.e(paramJsonObj.toString());
        return paramJsonObj.toString();
    }

    /**
     * 构造关键词，多个以逗号隔开
     */
    private String buildKeywordParam() {
        // Empty entries are skipped, so ["java", "", "go"] becomes "java,go". A null or empty
        // list, or one holding only empty strings, gives empty text.
        if (!LList.isEmpty(keywords)) {
            StringBuilder sbBuilder = new StringBuilder();
            for (String param : keywords) {
                if (TextUtils.isEmpty(param)) continue;
                sbBuilder.append(param).append(",");
            }
            int position = sbBuilder.length();
            if (position > 0) {
                sbBuilder.deleteCharAt(position - 1);
            }
            return sbBuilder.toString();
        }
        return "";
    }

    /**
     * 打开牛人简历或广告
     */
    public void openResume(Object item) {
        // Dispatches on the runtime type of the clicked item; any item that is not a geek card,
        // refined card or ad does nothing.
        if (item == null) return;

        if (item instanceof ServerGeekCardBean) {
            final ServerGeekCardBean geek = (ServerGeekCardBean) item;

            String tag = String.valueOf(getJobId());
            // 打开牛人详情
            ServerParamBean serverParamBean = new ServerParamBean();
            serverParamBean.securityId = geek.securityId;
            serverParamBean.userId = geek.geekId;
            // The presenter's job id is preferred and the card's job id is only a fallback. tag is
            // that presenter id as text, "0" without a job.
            serverParamBean.jobId = getJobId() > 0 ? getJobId() : geek.jobId;
            serverParamBean.expectId = geek.expectId;
            serverParamBean.from = 1;
            serverParamBean.tag = tag;
            serverParamBean.hasMoreData = hasMore;

            // Wait-open jobs open the VIP pager, which also receives the job. Both pagers get the
            // full accumulated paramBeans list.
            if (isJobWaitOpen()) {
                GeekResumeVipPagerActivity.start(activity, paramBeans, serverParamBean, job);
            } else {
                GeekResumePagerActivity.launch(activity, paramBeans, serverParamBean);
            }
        } else if (item instanceof ServerGeekListBean) {
            ServerGeekListBean servercard = (ServerGeekListBean) item;
            String tag = String.valueOf(getJobId());
            // 打开牛人详情
            ServerParamBean serverParamBean = new ServerParamBean();
            serverParamBean.securityId = servercard.securityId;
            serverParamBean.userId = servercard.userId;
            serverParamBean.jobId = getJobId() > 0 ? getJobId() : servercard.jobId;
            serverParamBean.expectId = servercard.expectId;
            serverParamBean.from = 1;
            serverParamBean.tag = tag;
            serverParamBean.hasMoreData = hasMore;
            // Refined-list cards always open the regular pager, even for a wait-open job.
            GeekResumePagerActivity.launch(activity, paramBeans, serverParamBean);
        } else if (item instanceof ServerAdvertiseBean) {
            // An ad click sends a tracking event with the ad id and its list index, then routes
            // the ad url through ZPProtocolRouter.
            ServerAdvertiseBean cardBean = (ServerAdvertiseBean) item;
            // 广告点击埋点统计发起
            EventTracker.obtain().action("detail-dynamic-ad")
                    .param("p", String.valueOf(cardBean.adId) + ", " + String.valueOf(cardBean.listIndex))
                    .send();
            // 跳转广告url
            new ZPProtocolRouter(activity, cardBean.url).handleProtocol();
        }
    }

    /**
     * Only ServerBannerBean items react; position is not used.
     */
    public void onBannerClick(Object item, int position) {
        if (!(item instanceof ServerBannerBean)) return;

        ServerBannerBean bansBean = (ServerBannerBean) item;

        // 跳转广告url
        new ZPProtocolRouter(activity, bansBean.url).handleProtocol();
    }

    /**
     * 展示高级筛选页面
     */
    public void openAdvancedSearch() {
        // The advanced-search flag is set to false in shared preferences before the screen starts.
        SP.get().putBoolean(ConfigKeys.searchAdvancedTag, false);
        SearchAdvancedActivity2.start(activity, job);
    }

    /**
     * 展示一级筛选页面
     */
    public void openFilterPage() {
        FilterFiltrateSelectActivity.start(activity, 1000, filters, 5, null);
    }

    /**
     * 去除满意度反馈
     */
    public void removeSatisfactionFeedback() {
        // Removes only the first feedback item, then pushes the list to the listener. An empty
        // list returns without notifying.
        if (LList.isEmpty(displayItems)) return;
        Iterator<Object> iterator = displayItems.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof ServerJobSatisfactionBean) {
                iterator.remove();
                break;
            }
        }
        listener.updateItems(displayItems);
    }

    /**
     * 初始化筛选HASH
     */
    private void computeFilterHashes() {
        // Runs from the constructor while every condition holds its initial value. The stored
        // hashes are therefore those of Gson's output for null ("null") and for empty lists
        // ("[]"), so passing null or empty lists to updateConditions reports no change.
        Gson gson = GsonUtils.getGson();
        cityHash = MD5.convert(gson.toJson(cityLevel));
        subwayHash = MD5.convert(gson.toJson(subwayLevel));
        distanceHash = MD5.convert(gson.toJson(distanceLocation));
        filterHash = MD5.convert(gson.toJson(filters));
        keywordHash = MD5.convert(gson.toJson(keywords));
    }

    /**
     * 判断城市是否变化
     */
    private boolean isCityChanged(LevelBean city) {
        // Compares by content, so a different LevelBean that serialises to the same JSON counts as
        // unchanged. The stored hash is updated as soon as a difference is found, before
        // updateConditions assigns the field.
        String currentHash = MD5.convert(GsonUtils.getGson().toJson(city));
        if (!TextUtils.equals(currentHash, cityHash)) {
            cityHash = currentHash;
            return true;
        }
        return false;
    }

    /**
     * 判断地铁站是否变化
     */
    private boolean isSubwayChanged(LevelBean subway) {
        String currentHash = MD5.convert(GsonUtils.getGson().toJson(subway));
        if (!TextUtils.equals(currentHash, subwayHash)) {
            subwayHash = currentHash;
            return true;
        }
        return false;
    }

    /**
     * 判断地理位置是否变化
     */
    private boolean isDistanceChanged(DistanceLocationBean location) {
        String currentHash = MD5.convert(GsonUtils.getGson().toJson(location));
        if (!TextUtils.equals(currentHash, distanceHash)) {
            distanceHash = currentHash;
            return true;
        }
        return false;
    }

    /**
     * 判断自定义筛选是否变化
     */
    private boolean isFilterChanged(ArrayList<FilterBean> filters) {
        String currentHash = MD5.convert(GsonUtils.getGson().toJson(filters));
        if (!TextUtils.equals(currentHash, filterHash)) {
            filterHash = currentHash;
            return true;
        }
        return false;
    }

    /**
     * 判断关键词是否变化
     */
    private boolean isKeywordChanged(List<String> filters) {
        // The parameter holds keywords despite its name; the hash-and-store logic matches the
        // other checkers.
        String currentHash = MD5.convert(GsonUtils.getGson().toJson(filters));
        if (!TextUtils.equals(currentHash, keywordHash)) {
            keywordHash = currentHash;
            return true;
        }
        return false;
    }

    /**
     * 构造城市距离筛选实体
     */
    private DistanceLocationBean buildDistanceLocation() {
        // Falls back to the job's city when no city is chosen or its code is 0 or less; with
        // neither, the lookup runs with code 0. Only the distance options are set on the result,
        // and location stays unset.
        long cityCode = cityLevel != null ? cityLevel.code : 0L;
        if (cityCode <= 0) {
            cityCode = job != null ? job.locationIndex : 0L;
        }
        DistanceLocationBean distanceBean = new DistanceLocationBean();
        LevelBean distanceLevelBean = DataVersionManager.getInstance().getDistanceLevelByCode(cityCode);
        distanceBean.distance = distanceLevelBean;
        return distanceBean;
    }

    /**
     * 构造商圈筛选实体
     */
    private LevelBean buildDistrictLevel() {
        // Uses the same city fallback as buildDistanceLocation and returns whatever
        // DataVersionManager holds for that code.
        long cityCode = cityLevel != null ? cityLevel.code : 0L;
        if (cityCode <= 0) {
            cityCode = job != null ? job.locationIndex : 0L;
        }
        return DataVersionManager.getInstance().getCityLevelByCode(cityCode);
    }

    /**
     * 构造地铁筛选实体
     */
    private LevelBean buildSubwayLevel() {
        long cityCode = cityLevel != null ? cityLevel.code : 0L;
        if (cityCode <= 0) {
            cityCode = job != null ? job.locationIndex : 0L;
        }
        return DataVersionManager.getInstance().getSubwayLevelByCode(cityCode);
    }

    /**
     * Null levels become -1 in the joined text, keeping one slot per entry; an empty list gives
     * empty text.
     */
    private String joinLevelCodes(List<LevelBean> levels) {
        StringBuilder returnVal = new StringBuilder();
        for (LevelBean levelItem : levels) {
            if (levelItem == null) {
                returnVal.append("-1");
            } else {
                returnVal.append(levelItem.code);
            }
            returnVal.append(",");
        }
        if (returnVal.length() > 0) {
            returnVal.deleteCharAt(returnVal.length() - 1);
        }
        return returnVal.toString();
    }

    /**
     * Removes the first scene card whose prolongType matches, then notifies the listener even if
     * nothing matched.
     */
    public void removeSceneCard(int prolongType) {
        if (LList.isEmpty(displayItems)) return;
        Iterator<Object> iterator = displayItems.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof ServerSceneCardBean) {
                ServerSceneCardBean sceneCardBean = (ServerSceneCardBean) item;
                if (sceneCardBean.prolongType == prolongType) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (listener != null) {
            listener.updateItems(displayItems);
        }
    }

    /**
     * 标记牛人已查看
     */
    public void markCardViewed(String securityId) {
        // Marks the first card of either type whose securityId matches and stops. The listener is
        // refreshed whether or not a match was found.
        if (LList.isEmpty(displayItems)) return;
        for (Object item : displayItems) {
            if (item instanceof ServerGeekCardBean) {
                ServerGeekCardBean cardBean = (ServerGeekCardBean) item;
                // continue moves to the next item, so a non-matching ServerGeekCardBean never
                // reaches the ServerGeekListBean check.
                if (!TextUtils.equals(cardBean.securityId, securityId)) continue;
                cardBean.viewed = true;
                break;
            }
            if (item instanceof ServerGeekListBean) {
                ServerGeekListBean listBean = (ServerGeekListBean) item;
                if (!TextUtils.equals(listBean.securityId, securityId)) continue;
                listBean.viewed = true;
                break;
            }
        }
        if (listener != null) {
            listener.updateItems(displayItems);
        }
    }

    public static boolean isDataExpired() {
        // Expired once 20 * 60 * 1000 = 1,200,000 ms (20 minutes) have passed since any
        // presenter's last successful load. Never expired before the first load, while
        // lastRefreshTime is 0.
        return lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime >= 20 * 60 * 1000;
    }

    public void requestRecommendKeywords() {
        // Runs at most once per refresh and never for wait-open jobs. Failure and completion are
        // ignored, and the listener receives response.data as it arrived.
        if (needRecommendKeyword && !isJobWaitOpen()) {
            BossF1GetRecommendKeywordRequest request = new BossF1GetRecommendKeywordRequest(new ApiRequestCallback<CommonF1RecommendPopKeywordBean>() {
                @Override
                public void onSuccess(HttpResponse2<CommonF1RecommendPopKeywordBean> response) {
                    if (listener != null) {
                        listener.showRecommendKeywords(response.data);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                }
            });
            request.jobId = getJobId();
            HttpExecutor.execute(request);
            // The flag is cleared when the request is sent, not when it succeeds, so a failed
            // request is not retried until the next refresh.
            needRecommendKeyword = false;
        }
    }

    /**
     * Loads a refined-list page for sort type 10000 and serves both refresh and loadMore: page 1
     * replaces the list, later pages append. Unlike the other paths, it sends no filters, keywords
     * or page size.
     */
    private void requestRefinedGeekList() {
        GetRefinedGeekListRequest request = new GetRefinedGeekListRequest(new ApiRequestCallback<GetRefinedGeekListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetRefinedGeekListResponse> response) {
                // Drops the response if the sort type moved away from 10000 while the request was
                // pending.
                if (!isSortType(10000)) return;

                // Only page 1 clears the cached data; here listProcessor is cleared and
                // cardProcessor is left as it is.
                if (page == 1) {
                    paramBeans.clear();
                    listProcessor.clear();
                    clearDisplayItems();
                }
                GetRefinedGeekListResponse result = response.data;
                // A null result leaves every list and field unchanged, and onSuccess makes no
                // listener call.
                if (result != null) {
                    headerText = result.headerText;
                    hasMore = result.hasMore;
                    List<ServerGeekListBean> geekCards = result.geekCardList;
                    List<ServerGeekListBean> repetars = filterRepeatedLists(geekCards);
                    List<ParamBean> paramBeanList = toGeekListParams(repetars);
                    if (paramBeanList != null && !paramBeanList.isEmpty()) {
                        paramBeans.addAll(paramBeanList);
                    }
                    List<Object> geekResults = listProcessor.process(repetars);
                    if (!LList.isEmpty(geekResults)) {
                        displayItems.addAll(geekResults);
                    }
                    listener.updateItems(displayItems);
                    // This listener sequence, including onFirstPageLoaded, runs for every page on
                    // this path; later pages do not go through onLoadMoreResult.
                    listener.onFirstPageLoaded();
                    listener.onItemsRefreshed(displayItems);
                    // 刷新显示状态
                    listener.refreshDisplayState();
                }
            }

            @Override
            public void onComplete() {
                listener.onLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.page = this.page;
        request.jobId = getJobId();
        request.source = 1;
        HttpExecutor.execute(request);
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getCardStyle() {
        return cardStyle;
    }

    public boolean isDisplayAboard() {
        return displayAboard;
    }

    public String buildPopText() {
        String popText = "";
        if (!LList.isEmpty(displayItems)) {
            // Pop text needs a non-empty item list. If the chosen city has districts, the text
            // names the first business area of the first district; with no chosen city or no
            // districts, a fixed update message is used.
            if (cityLevel != null && !LList.isEmpty(cityLevel.subLevelModeList)) {
                LevelBean districtBean = LList.getElement(cityLevel.subLevelModeList, 0);
                if (districtBean != null && !LList.isEmpty(districtBean.subLevelModeList)) {
                    // count covers the business areas of the first district only. One area gives
                    // the plain template, while two or more give the template with the count:
                    // areas X and Y give X with 2. If the first area has no name, the text stays
                    // empty.
                    int count = LList.getCount(districtBean.subLevelModeList);
                    LevelBean busiBean = LList.getElement(districtBean.subLevelModeList, 0);
                    if (busiBean != null && !TextUtils.isEmpty(busiBean.name)) {
                        if (count <= 1) {
                            popText = activity.getString(R.string.string_filter_business_district_pop_text, busiBean.name);
                        } else {
                            popText = activity.getString(R.string.string_filter_business_district_pop_text_with_count, busiBean.name, count);
                        }
                    }
                }
            } else {
                popText = "推荐牛人已更新";
            }
        }
        return popText;
    }

    public List<ServerBannerBean> getBanners() {
        // In sort 10000 this returns null to hide banners, while the banners list itself is kept.
        return this.sortType == 10000 ? null : banners;
    }

    public String getHeaderText() {
        // The refined header is returned only in sort 10000; any other sort gives empty text.
        return this.sortType == 10000 ? headerText : "";
    }
}

package com.mitera.bradelia.module.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BlueCollarHomeAddressGuideRequest;
import net.bradelia.api.CheckResumeCompleteRequest;
import net.bradelia.api.GeekF1GetJobListRequest;
import net.bradelia.api.GeekF1GetJobListResponse;
import net.bradelia.api.GeekF1GetListBatchRequest;
import net.bradelia.api.GeekF1GetListBatchResponse;
import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetGeekF1InterviewRequest;
import net.bradelia.api.GetGeekF1OceanRequest;
import net.bradelia.api.GetMomentSceneCardRequest;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the job list of one of the job seeker's expectation tabs: the first page with its
 * banners and headlines (one batch call), then the next pages. Jobs already shown are not shown
 * twice; a click on a job opens its detail.
 */
public class GeekRecommendPresenter {
    /** Jobs asked for per page. */
    public static final int PAGE_SIZE = 15;

    private final Activity activity;
    private final JobIntentBean expectJob;
    private final CodeNameFlagBean expectJobType;
    private final GeekRecommendCallback callback;

    private int page = 1;
    private boolean hasMore;
    private boolean loading;
    private int cardStyle = 1;
    /** The list's sort: 1 recommended, 2 latest, 6 nearby. */
    private int sortType = 1;
    private LevelBean jobLevel;
    private LevelBean jobSubLevel;
    private DistanceLocationBean distanceLocation;
    private ArrayList<FilterBean> filters = new ArrayList<>();
    private List<String> mustSelectIds = new ArrayList<>();
    private long selectedPositionCode;

    private final List<Object> items = new ArrayList<>();
    private final List<ParamBean> paramBeans = new ArrayList<>();
    private final Set<Long> shownJobIds = new HashSet<>();
    private final List<ServerBannerBean> banners = new ArrayList<>();

    public GeekRecommendPresenter(Activity activity, JobIntentBean expectJob, CodeNameFlagBean expectJobType,
                                  GeekRecommendCallback callback) {
        this.activity = activity;
        this.expectJob = expectJob;
        this.expectJobType = expectJobType;
        this.callback = callback;
    }

    /** The expectation the list is for (0 without one). */
    public long getExpectId() {
        return expectJob == null ? 0 : expectJob.jobIntentId;
    }

    /**
     * Takes the list's sort and filters; true when any of them changed (the list must reload).
     */
    public boolean updateParams(int sortType, LevelBean jobLevel, LevelBean jobSubLevel,
                                DistanceLocationBean distanceLocation, ArrayList<FilterBean> filters,
                                List<String> mustSelectIds) {
        String before = buildFilterJson() + this.sortType;
        this.sortType = sortType <= 0 ? 1 : sortType;
        this.jobLevel = jobLevel;
        this.jobSubLevel = jobSubLevel;
        this.distanceLocation = distanceLocation;
        this.filters = filters == null ? new ArrayList<>() : filters;
        this.mustSelectIds = mustSelectIds == null ? new ArrayList<>() : mustSelectIds;
        return !before.equals(buildFilterJson() + this.sortType);
    }

    /**
     * Loads the first page again (with the banners and headlines).
     */
    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        page = 1;
        GeekF1GetListBatchRequest batch = new GeekF1GetListBatchRequest(new ApiRequestCallback<GeekF1GetListBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekF1GetListBatchResponse> response) {
                GeekF1GetListBatchResponse data = response.data;
                items.clear();
                paramBeans.clear();
                shownJobIds.clear();
                banners.clear();
                if (data != null) {
                    GetAdvBannerListResponse bannerResponse = data.bannerResponse;
                    if (bannerResponse != null && bannerResponse.adActivityList != null) {
                        banners.addAll(bannerResponse.adActivityList);
                    }
                    showCardsAndTips(data);
                    onPageLoaded(data.jobListResponse, true);
                    callback.showTopTip(data.getGeekF1OceanResponse);
                } else {
                    onPageLoaded(null, true);
                }
                callback.showBanners(banners);
                if (expectJob != null) {
                    callback.showBlueCollarOptions(new BlueCollarOptionBean(expectJob.blueCollarRecommendList));
                }
                MainStateHelper.markRefreshed();
                callback.playRippleAnimation();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                showItems();
            }

            @Override
            public void onComplete() {
                loading = false;
                callback.onRefreshComplete();
            }
        });
        batch.jobListRequest = buildListRequest(null);
        GetAdvBannerListRequest bannerRequest = new GetAdvBannerListRequest();
        bannerRequest.extra_map.put("expectId", String.valueOf(getExpectId()));
        batch.advBannerRequest = bannerRequest;
        batch.oceanRequest = new GetGeekF1OceanRequest();
        batch.resumeCompleteRequest = new CheckResumeCompleteRequest();
        batch.geekF1InterviewRequest = new GetGeekF1InterviewRequest();
        batch.homeAddressGuideRequest = new BlueCollarHomeAddressGuideRequest();
        batch.homeAddressGuideRequest.expectId = getExpectId();
        batch.momentSceneCardRequest = new GetMomentSceneCardRequest();
        HttpExecutor.execute(batch);
    }

    /**
     * The interview card and the moment card lead the first page; the resume quality state and
     * the home address guide go to the page's tips.
     */
    private void showCardsAndTips(GeekF1GetListBatchResponse data) {
        if (data.geekF1InterviewResponse != null && data.geekF1InterviewResponse.interviewCard != null) {
            items.add(data.geekF1InterviewResponse.interviewCard);
        }
        if (data.getMomentSceneCardResponse != null) {
            items.add(data.getMomentSceneCardResponse);
        }
        callback.onSelectionChanged(data.resumeCompleteResponse == null ? 0 : data.resumeCompleteResponse.bestResumeStatus,
                data.homeAddressGuideResponse != null && data.homeAddressGuideResponse.showGuide);
    }

    /**
     * Loads the next page (when there is one).
     */
    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        page++;
        GeekF1GetJobListRequest request = buildListRequest(new ApiRequestCallback<GeekF1GetJobListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekF1GetJobListResponse> response) {
                onPageLoaded(response.data, false);
            }

            @Override
            public void onFailed(HttpError error) {
                page--;
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                loading = false;
                callback.onRefreshComplete();
            }
        });
        HttpExecutor.execute(request);
    }

    private GeekF1GetJobListRequest buildListRequest(ApiRequestCallback<GeekF1GetJobListResponse> requestCallback) {
        GeekF1GetJobListRequest request = requestCallback == null ? new GeekF1GetJobListRequest()
                : new GeekF1GetJobListRequest(requestCallback);
        request.expectId = getExpectId();
        request.page = page;
        request.pageSize = PAGE_SIZE;
        request.sortType = sortType;
        request.filterParams = buildFilterJson();
        if (selectedPositionCode > 0) {
            request.positionCode = selectedPositionCode;
        }
        return request;
    }

    /**
     * The list's filters as the JSON the list request takes: city, district, subway, distance,
     * the conditions by their parameter names and the ids that must be included.
     */
    private String buildFilterJson() {
        JSONObject json = new JSONObject();
        try {
            if (jobLevel != null) {
                json.put("city", String.valueOf(jobLevel.code));
                putSubCodes(json, "businessDistrict", jobLevel);
            }
            if (jobSubLevel != null) {
                putSubCodes(json, "subway", jobSubLevel);
            }
            if (distanceLocation != null && distanceLocation.distance != null) {
                LevelBean distance = LList.getElement(distanceLocation.distance.subLevelModeList, 0);
                if (distance != null) {
                    json.put("distance", String.valueOf(distance.code));
                }
            }
            if (filters != null) {
                for (FilterBean filter : filters) {
                    if (filter == null || TextUtils.isEmpty(filter.paramName)) {
                        continue;
                    }
                    JSONArray codes = new JSONArray();
                    for (FilterBean sub : filter.subFilterConfigModel) {
                        if (sub != null) {
                            codes.put(sub.code);
                        }
                    }
                    json.put(filter.paramName, codes.length() == 0 ? String.valueOf(filter.code) : joinCodes(codes));
                }
            }
            if (!LList.isEmpty(mustSelectIds)) {
                json.put("mustSelectIds", TextUtils.join(",", mustSelectIds));
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    private static void putSubCodes(JSONObject json, String key, LevelBean level) throws Exception {
        if (level.subLevelModeList == null || level.subLevelModeList.isEmpty()) {
            return;
        }
        JSONArray codes = new JSONArray();
        for (LevelBean sub : level.subLevelModeList) {
            if (sub != null) {
                codes.put(sub.code);
            }
        }
        json.put(key, joinCodes(codes));
    }

    private static String joinCodes(JSONArray codes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < codes.length(); i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(codes.opt(i));
        }
        return text.toString();
    }

    private void onPageLoaded(GeekF1GetJobListResponse response, boolean firstPage) {
        // The page has arrived: the list it shows is no longer loading (see shouldShowEmptyFooter).
        loading = false;
        List<Object> pageItems = new ArrayList<>();
        hasMore = false;
        String tip = null;
        if (response != null) {
            hasMore = response.hasMore;
            cardStyle = response.cardStyle <= 0 ? 1 : response.cardStyle;
            tip = response.jobRecTips;
            if (response.jobList != null) {
                for (ServerJobCardBean job : response.jobList) {
                    if (job == null || (job.jobId > 0 && !shownJobIds.add(job.jobId))) {
                        continue;
                    }
                    pageItems.add(job);
                    paramBeans.add(toParam(job));
                }
            }
            insertAds(pageItems, response.listAdList);
            if (firstPage && response.supplyInfo != null && !LList.isEmpty(pageItems)) {
                pageItems.add(response.supplyInfo);
            }
        }
        items.addAll(pageItems);
        if (firstPage) {
            callback.showTip(tip, TextUtils.isEmpty(tip) ? -1 : 0);
            LevelBean city = jobLevel;
            if (city == null && expectJob != null && expectJob.locationIndex > 0) {
                // The city's districts from the base data, so the area filter can offer them.
                city = DataVersionManager.getInstance().getBusinessDistrictByCode(expectJob.locationIndex);
            }
            if (city == null && expectJob != null && expectJob.locationIndex > 0) {
                city = new LevelBean(expectJob.locationIndex, expectJob.locationName);
            }
            callback.onFilterChanged(city, jobSubLevel, distanceLocation, sortType == 6, 0);
        }
        showItems();
        callback.onCommendParamsLoaded(!paramBeans.isEmpty(), new ArrayList<>(paramBeans),
                LList.getElement(paramBeans, 0), firstPage);
    }

    private void showItems() {
        callback.showJobList(new ArrayList<>(items), hasMore, 0, cardStyle);
    }

    /**
     * Puts each advert at its list index (counted in the items placed before it).
     */
    private static void insertAds(List<Object> pageItems, List<ServerAdvertiseBean> ads) {
        if (ads == null) {
            return;
        }
        for (ServerAdvertiseBean ad : ads) {
            if (ad == null) {
                continue;
            }
            int index = Math.max(0, Math.min(ad.listIndex, pageItems.size()));
            pageItems.add(index, ad);
        }
    }

    private ParamBean toParam(ServerJobCardBean job) {
        ParamBean param = new ParamBean();
        param.userId = job.bossId;
        param.jobId = job.jobId;
        param.expectId = getExpectId();
        param.lid = job.lid;
        param.securityId = job.securityId;
        param.jobName = job.jobName;
        param.salaryDesc = job.salaryDesc;
        param.degreeName = job.jobDegree;
        param.experienceName = job.jobExperience;
        param.city = job.cityName;
        param.businessDistrict = job.businessDistrict;
        param.hasJobClosed = job.isJobInvalid();
        param.from = 1;
        return param;
    }

    /**
     * A click on a list item: a job opens its detail, an advert its link.
     */
    public void handleItemClick(Object item) {
        if (item instanceof ServerJobCardBean) {
            ServerJobCardBean job = (ServerJobCardBean) item;
            BossJobActivity.start(activity, toParam(job));
        } else if (item instanceof ServerAdvertiseBean) {
            String url = ((ServerAdvertiseBean) item).url;
            if (!TextUtils.isEmpty(url)) {
                new ZPProtocolRouter(activity, url).handleProtocol();
            }
        }
    }

    /**
     * A click on a banner opens its link.
     */
    public void handleBannerClick(Object item, int position) {
        Object tag = item;
        if (item instanceof com.mitera.bradelia.views.cycle.viewpager.CycleBean) {
            tag = ((com.mitera.bradelia.views.cycle.viewpager.CycleBean) item).tag;
        }
        if (tag instanceof ServerBannerBean) {
            String url = ((ServerBannerBean) tag).url;
            if (!TextUtils.isEmpty(url)) {
                new ZPProtocolRouter(activity, url).handleProtocol();
            }
        }
    }

    /**
     * The empty footer ("no suitable jobs for now") shows when the list has ended with no job.
     */
    public boolean shouldShowEmptyFooter() {
        return !loading && !hasMore && page >= 1 && items.isEmpty();
    }

    /** Whether a blue-collar service is picked for the list. */
    public boolean hasSelectedPosition() {
        return selectedPositionCode > 0;
    }

    /** Picks the blue-collar service (position class) the list is for; the page reloads it. */
    public void selectPosition(long code) {
        selectedPositionCode = code;
    }

    public long getSelectedPositionCode() {
        return selectedPositionCode;
    }

    /** The expectation of the list (its own position class is the fallback service). */
    public JobIntentBean getSelectedOption() {
        return expectJob;
    }
}

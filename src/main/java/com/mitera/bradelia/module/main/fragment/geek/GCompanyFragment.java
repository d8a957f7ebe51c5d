/*
 * Shows a filterable, paged list of companies, with an ad-banner carousel, a topic block and a
 * headline block above or inside it. A refresh sends two requests at once: a batch request that
 * bundles ad banners, topic banners and the first brand page, and a top-feed request. A shared
 * counter joins their callbacks, and bindResponses rebuilds dataList only once both have
 * completed. The number of feed items sets hasTopFeed, which picks one of two layouts. With the
 * top feed, the outer SwipeRefreshLayout refreshes and the carousel sits in the app bar; without
 * it, the list's own pull-refresh is used and the banners become the first list item. Filter tabs
 * collapse the app bar and open a dialog once it is collapsed; a changed selection, a local
 * broadcast or scrollToTop all reach refreshData.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.UserSession;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.exception.AnalyticsTracker;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.FilterTabListener;
import com.mitera.bradelia.module.main.FilterResultCallback;
import com.mitera.bradelia.module.main.activity.BossHeadLineActivity;
import com.mitera.bradelia.module.main.adapter.BrandListAdapter2;
import com.mitera.bradelia.module.main.views.ComFilterView;
import com.mitera.bradelia.module.main.views.FilterPopup;
import com.mitera.bradelia.module.main.views.filter.FilterUtils;
import com.mitera.bradelia.utils.FilterValueFormatter;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.WrapContentLinearLayoutManager;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.mitera.bradelia.views.FilterDialog;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetBannerListRequest;
import net.bradelia.api.GetBannerListResponse;
import net.bradelia.api.GetBrandListRequest;
import net.bradelia.api.GetBrandListResponse;
import net.bradelia.api.GetF2BrandBatchRequest;
import net.bradelia.api.GetF2BrandBatchResponse;
import net.bradelia.api.GetToutiaoFeedListResponse;
import net.bradelia.api.GetToutiaoTopFeedListRequest;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.api.bean.ServerToutiaoFeedBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GCompanyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FilterTabListener, SwipeRefreshRecyclerView.OnAutoLoadListener, SwipeRefreshRecyclerView.OnPullRefreshListener {
    public static final String TAG = GCompanyFragment.class.getSimpleName();
    private ImageView emptyView;
    private ComFilterView filterView;
    private FilterPopup filterPopup;
    private AppBarLayout appBarLayout;
    private CycleViewPager cycleViewPager;
    private LinearLayout barLayout;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshRecyclerView listView;
    private View hotCompany;
    private View bossLine;

    private BrandListAdapter2 adapter;
    /**
     * Holds mixed item types for the adapter: brand beans, at most one whole topic list at its
     * showIndex, and possibly the ad list at index 0. It is final, so the adapter is always given
     * this same instance.
     */
    private final List<Object> dataList = new ArrayList<>();

    /**
     * One-based brand page number. onRefresh resets it to 1, loadMore increments it, and a failed
     * load rolls it back.
     */
    private int page = 1;

    /**
     * Taken from the latest brand response. updateAdapter attaches the list's auto-load listener
     * only while this is true.
     */
    private boolean hasMore;
    /**
     * Counts onComplete callbacks from the two refresh requests. onRequestComplete binds at 2 and
     * then resets it to 0.
     */
    private int completedCount = 0;
    /**
     * Successful responses are parked here until both requests complete. A failed request leaves
     * its field null, and bindResponses treats null as empty.
     */
    private HttpResponse2<GetToutiaoFeedListResponse> toutiaoResponse;
    private HttpResponse2<GetF2BrandBatchResponse> f2BrandResponse;
    /**
     * True when the last top feed had at least three items. It starts false, so the first refresh
     * goes through listView.autoRefresh.
     */
    private boolean hasTopFeed = false;

    public static GCompanyFragment newInstance(Bundle bundle) {
        GCompanyFragment gCompanyFragment = new GCompanyFragment();
        gCompanyFragment.setArguments(bundle);
        return gCompanyFragment;
    }

    /**
     * handleMessage never reads message.what, so codes 200 and 0 behave the same. Without the top
     * feed, the list starts scrolling to the top and the refresh follows 200 ms later.
     */
    public void scrollToTop() {
        if (listView != null) {
            if (hasTopFeed) {
                handler.sendEmptyMessage(200);
            } else {
                listView.getRecyclerView().smoothScrollToPosition(0);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company, container, false);
        // The title bar's search icon opens the search screen, passing an extra that names this
        // screen as the source, and logs two analytics events.
        initTitleBar(rootView, "公司", false, R.mipmap.ic_action_search,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.onEvent("F4g_filter_query", null, null);
                        Intent intent = new Intent(activity, GeekSearchActivity.class);
                        intent.putExtra("key_search_from", "value_from_company");
                        ActivityNavigator.startActivity(activity, intent);
                        EventTracker.obtain().action("brand-search").send();
                    }
                }
        );
        // initViews must run first because refreshData and updateRefreshMode use refreshLayout and
        // listView. On first creation hasTopFeed is false, so the list refreshes itself.
        initViews(rootView);
        refreshData();
        updateRefreshMode();
        return rootView;
    }

    /**
     * Chooses the refresh entry point by mode. In top-feed mode it shows the outer spinner and
     * calls onRefresh directly; otherwise it hands off to the list's own autoRefresh.
     */
    public void refreshData() {
        if (hasTopFeed) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        } else {
            listView.autoRefresh();
        }
    }

    /**
     * Keeps exactly one refresh source active: either the outer layout or the list's pull-refresh.
     * It runs again after every bind, because hasTopFeed may change.
     */
    public void updateRefreshMode() {
        if (hasTopFeed) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnabled(true);
            listView.setOnPullRefreshListener(null);
        } else {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setEnabled(false);
            listView.setOnPullRefreshListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Stops the carousel's auto-jump while the fragment is hidden and restarts it when the
        // fragment is shown again.
        if (!hidden) {
            setCarouselActive(true);
        } else {
            setCarouselActive(false);
        }
    }

    private void initViews(View rootView) {
        emptyView = (ImageView) rootView.findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(SwipeRefreshListView.COLOR_SCHEME_RES);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offset 0 means the app bar is fully expanded. The outer refresh is enabled only
                // then, and only in top-feed mode. This re-applies on every offset change, on top
                // of updateRefreshMode.
                refreshLayout.setEnabled(hasTopFeed && i >= 0);
            }
        });
        barLayout = (LinearLayout) rootView.findViewById(R.id.ll_bar);
        listView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.list_view);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
        listView.getRecyclerView().setLayoutManager(linearLayoutManager);
        hotCompany = rootView.findViewById(R.id.hot_company);
        bossLine = rootView.findViewById(R.id.boss_line);
        // The three refresh calls draw the current filter selections on the tabs. The listener
        // routes tab clicks to the on*TabClick methods below.
        filterView = (ComFilterView) rootView.findViewById(R.id.filter_view);
        filterView.refreshScale();
        filterView.refreshIndustry();
        filterView.refreshStage();
        filterView.setFilterParamsListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens for the company-refresh action. unregisterReceiver removes this registration.
        ReceiverUtils.registerLocalReceiver(activity, receiver, AppConstants.ACTION_REFRESH_COMPANY);
    }

    @Override
    public void onRefresh() {
        // Resetting the page first makes the bundled brand request ask for page 1.
        page = 1;
        // The success callback only stores the response; binding waits for onComplete. A failure
        // shows a toast and leaves f2BrandResponse null.
        GetF2BrandBatchRequest request = new GetF2BrandBatchRequest(new ApiRequestCallback<GetF2BrandBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetF2BrandBatchResponse> response) {
                f2BrandResponse = response;
            }

            @Override
            public void onComplete() {
                onRequestComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        GetAdvBannerListRequest advBannerRequest = new GetAdvBannerListRequest();
        advBannerRequest.extra_map.put("dataType", String.valueOf(6));
        GetBannerListRequest bannerListRequest = new GetBannerListRequest();
        GetBrandListRequest brandListRequest = new GetBrandListRequest();
        brandListRequest.page = page;
        try {
            // The filter JSON is URL-encoded as UTF-8. If encoding throws, the raw JSON is sent
            // instead.
            brandListRequest.filterParams = URLEncoder.encode(buildFilterParams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            brandListRequest.filterParams = buildFilterParams();
            e.printStackTrace();
        }
        request.advBannerRequest = advBannerRequest;
        request.bannerListRequest = bannerListRequest;
        request.brandListRequest = brandListRequest;
        // The batch and top-feed requests run concurrently, and their completion order is not
        // fixed.
        HttpExecutor.execute(request);

        HttpExecutor.execute(new GetToutiaoTopFeedListRequest(new ApiRequestCallback<GetToutiaoFeedListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetToutiaoFeedListResponse> response) {
                toutiaoResponse = response;
            }

            @Override
            public void onComplete() {
                onRequestComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    // Binds the results once both refresh requests have completed.
    private void onRequestComplete() {
        // Whichever onComplete arrives second triggers binding, whatever the arrival order. The
        // spinner is closed using the mode in force before binding, because bindResponses may flip
        // hasTopFeed.
        ++completedCount;
        if (completedCount == 2) {
            if (hasTopFeed) {
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
            } else {
                listView.finishRefresh();
            }

            bindResponses(f2BrandResponse, toutiaoResponse);

            // Clearing the parked responses and the counter makes the next refresh start fresh. A
            // request that fails next time is then seen as null rather than as the previous
            // result.
            f2BrandResponse = null;
            toutiaoResponse = null;
            completedCount = 0;
        }
    }

    /**
     * Ignores the broadcast unless the user is logged in. In top-feed mode it collapses the app
     * bar and shows a progress dialog, which onRequestComplete dismisses. Otherwise it scrolls the
     * list to the top.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), AppConstants.ACTION_REFRESH_COMPANY)) {
                if (UserSession.isLoggedIn()) {
                    if (hasTopFeed) {
                        appBarLayout.setExpanded(false);
                        showProgressDialog("加载中...");
                    } else {
                        listView.getRecyclerView().smoothScrollToPosition(0);
                    }

                    refreshData();
                }
            }
        }
    };

    /**
     * Runs the same steps as the receiver, without the login check, for any message. It returns
     * true to mark the message handled. scrollToTop and the filter dialogs post to it.
     */
    private Handler handler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (hasTopFeed) {
                appBarLayout.setExpanded(false);
                showProgressDialog("加载中...");
            } else {
                listView.getRecyclerView().smoothScrollToPosition(0);
            }

            refreshData();
            return true;
        }
    });

    @Override
    public void loadMore() {
        // The page is advanced before sending; onFailed decrements it so the next auto-load asks
        // for the same page again.
        page++;

        GetBrandListRequest apiRequest = new GetBrandListRequest(new ApiRequestCallback<GetBrandListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetBrandListResponse> response) {
                // Appends to dataList without clearing it. A null response body sets hasMore
                // false, which detaches auto-load in updateAdapter.
                GetBrandListResponse brandListResponse = response.data;
                if (brandListResponse != null) {
                    hasMore = brandListResponse.hasMore;
                    final List<ServerBrandListItemBean> brandListBeenList = brandListResponse.brandList;
                    if (brandListBeenList != null) {
                        dataList.addAll(brandListBeenList);
                    }
                } else {
                    hasMore = false;
                }

                updateAdapter();
            }

            @Override
            public void onComplete() {
                // Stops both spinners whatever the current mode.
                refreshLayout.setRefreshing(false);
                listView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                page--;
                T.ss(error.getErrorReason());
            }
        });
        // The page and filters are set after the callback is built but before execute sends the
        // request.
        apiRequest.page = page;
        apiRequest.filterParams = buildFilterParams();

        HttpExecutor.execute(apiRequest);
    }

    public void bindResponses(HttpResponse2<GetF2BrandBatchResponse> f2Result, HttpResponse2<GetToutiaoFeedListResponse> toutiaoResult) {
        // Rebuilds the whole list from scratch. Null results are swapped for empty defaults, so
        // the steps below need no further null checks.
        dataList.clear();

        GetF2BrandBatchResponse f2Response = null;
        if (f2Result == null || f2Result.data == null) {
            f2Response = new GetF2BrandBatchResponse();
        } else {
            f2Response = f2Result.data;
        }

        GetBrandListResponse brandListResponse = f2Response.brandListResponse;
        if (brandListResponse != null) {
            hasMore = brandListResponse.hasMore;
            final List<ServerBrandListItemBean> brandListBeenList = brandListResponse.brandList;
            if (brandListBeenList != null) {
                dataList.addAll(brandListBeenList);
            }
        } else {
            hasMore = false;
        }

        GetBannerListResponse topicListResponse = f2Response.bannerTopicResponse;
        List<GetBannerListResponse.Topic> hotTopicList = null;
        if (topicListResponse == null || topicListResponse.topicHomeList == null) {
            hotTopicList = new ArrayList<>();
        } else {
            hotTopicList = topicListResponse.topicHomeList;
        }

        // The topic list goes in as a single element. With 10 brands, showIndex 3 puts it at
        // position 3 and shifts brands 3 to 9 down one. showIndex 10 appends it. showIndex 11 or a
        // negative value skips it.
        if (LList.getCount(hotTopicList) > 0) {
            // A non-empty hotTopicList implies bannerTopicResponse is non-null here; the null
            // check only defaults showIndex to 0.
            int showIndex = f2Response.bannerTopicResponse == null ? 0 : f2Response.bannerTopicResponse.showIndex;
            if (showIndex >= 0 && showIndex <= LList.getCount(dataList)) {
                dataList.add(showIndex, hotTopicList);
            }
        }

        List<ServerToutiaoFeedBean> feedList = null;
        if (toutiaoResult == null || toutiaoResult.data == null || toutiaoResult.data.feedList == null) {
            feedList = new ArrayList<>();
        } else {
            feedList = toutiaoResult.data.feedList;
        }

        // The threshold of three matches setHeadLine, which reads feed items 0, 1 and 2.
        hasTopFeed = feedList.size() >= 3;
        updateRefreshMode();

        final List<ServerBannerBean> adList;
        if (f2Response.bannerResponse == null || LList.isEmpty(f2Response.bannerResponse.adActivityList)) {
            adList = new ArrayList<>();
        } else {
            adList = f2Response.bannerResponse.adActivityList;
        }

        boolean hasBanners = adList.size() > 0;

        // The carousel is rebuilt on every bind: the old one is removed from the bar. A new one is
        // added at the top of the bar only when there is a top feed and there are banners.
        if (cycleViewPager != null) {
            barLayout.removeView(cycleViewPager);
            cycleViewPager = null;
        }
        if (feedList.size() >= 3) {
            if (hasBanners) {
                cycleViewPager = new CycleViewPager(getContext());
                barLayout.addView(cycleViewPager, 0);
                setBanners(adList);
            }
        } else {
            if (hasBanners) {
                // Without the top feed, the whole ad list becomes list element 0. If the topic
                // list was also placed at 0, the order becomes ads, topics, brands.
                dataList.add(0, adList);
            }
        }

        // The headline block and the hot-company header are both shown only in top-feed mode.
        bossLine.setVisibility(hasTopFeed ? View.VISIBLE : View.GONE);
        setHeadLine(feedList);
        hotCompany.setVisibility(hasTopFeed ? View.VISIBLE : View.GONE);

        updateAdapter();

        // The empty image shows only when brands, ads, topics and feed items are all empty.
        emptyView.setVisibility(LList.getCount(dataList) == 0 && LList.getCount(adList) == 0 && LList.getCount(hotTopicList) == 0 && LList.getCount(feedList) == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the adapter lazily on first use and always hands it the same dataList. The auto-load
     * listener is attached only while hasMore is true.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new BrandListAdapter2(activity);
            adapter.setItems(dataList);
            listView.setAdapter(adapter);
            listView.notifyDataSetChanged();
        } else {
            adapter.setItems(dataList);
            listView.notifyDataSetChanged();
        }
        listView.setOnAutoLoadingListener(hasMore ? this : null);
    }

    private void setCarouselActive(boolean active) {
        if (cycleViewPager != null) {
            if (active) {
                cycleViewPager.startAutoJump();
            } else {
                cycleViewPager.stopAutoJump();
            }
        }
    }

    /**
     * Requires cycleViewPager to be non-null. Height is screen width times ratio, using the first
     * banner's ratio when positive and 0.38 otherwise. For example, width 1080 with ratio 0.38
     * gives 410.4, which is truncated to 410.
     */
    public void setBanners(List<ServerBannerBean> list) {
        float ratio = 0.38f;

        ServerBannerBean bean = LList.getElement(list, 0);
        if (bean != null && bean.ratio > 0) {
            ratio = (float) bean.ratio;
        }

        float screenWidth = App.get().getDisplayWidth();
        float imageHeight = screenWidth * ratio;
        cycleViewPager.setLayoutParams(new LinearLayout.LayoutParams((int) screenWidth, (int) imageHeight));
        cycleViewPager.setIndicatorResources(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
        cycleViewPager.setAutoJump(true);
        cycleViewPager.setAutoJumpTime(3000);
        // Each banner click sends that banner's url to ZPProtocolRouter; the tag set below carries
        // the bean to the click.
        cycleViewPager.setOnCycleClickListener(new CycleClickListener() {
            @Override
            public void onCycleClickListener(Object t, int position) {
                if (t != null && (t instanceof ServerBannerBean)) {
                    ServerBannerBean bean = (ServerBannerBean) t;
                    ZPProtocolRouter handler = new ZPProtocolRouter(activity, bean.url);
                    handler.handleProtocol();
                }
            }
        });
        cycleViewPager.setViewWidth((int) screenWidth);
        cycleViewPager.setViewHeight((int) (imageHeight));
        List<CycleBean> dataList = new ArrayList<>();

        // Each banner becomes one CycleBean with its image url as the photo and the bean itself as
        // the tag.
        for (ServerBannerBean temp : list) {
            CycleBean cycleBean = new CycleBean();
            cycleBean.photoUrl = temp.img;
            cycleBean.tag = temp;
            dataList.add(cycleBean);
        }

        cycleViewPager.setData(dataList);
        cycleViewPager.refresh();
    }

    public void setHeadLine(List<ServerToutiaoFeedBean> list) {
        // Does nothing with fewer than three items; bindResponses hides bossLine in that case.
        // Item 0 supplies the image, title and read count, while items 1 and 2 supply titles only.
        if (list.size() >= 3) {
            SimpleDraweeView iv_image = (SimpleDraweeView) findView(bossLine, R.id.iv_image);
            iv_image.setImageURI(list.get(0).coverUrl);

            MTextView tv_title = (MTextView) findView(bossLine, R.id.tv_title);
            tv_title.setText(list.get(0).title);

            MTextView tv_count = (MTextView) findView(bossLine, R.id.tv_count);
            tv_count.setText(list.get(0).pv + "人读过");

            MTextView tv_title2 = (MTextView) findView(bossLine, R.id.tv_title2);
            tv_title2.setText(list.get(1).title);

            MTextView tv_title3 = (MTextView) findView(bossLine, R.id.tv_title3);
            tv_title3.setText(list.get(2).title);

            // Tapping the headline block opens BossHeadLineActivity and logs a click event.
            bossLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, BossHeadLineActivity.class);
                    ActivityNavigator.startActivity(activity, intent);
                    EventTracker.obtain().action("toutiao-f4-click").send();
                }
            });
        }
    }

    /**
     * Returns false when the same tab is clicked while its popup is showing. Otherwise it
     * collapses the app bar and returns true. The dialog opens from a one-shot offset listener
     * that waits until offset equals -(app bar height - filter height), the point where only the
     * filter bar remains. For example, a 600 px bar with a 120 px filter waits for -480.
     */
    @Override
    public boolean onStageTabClick(final int index) {
        boolean ret = false;
        AnalyticsTracker.onEvent("F4g_filter_left_index", null, null);
        if (!isSameTab(index)) {
            dismissFilterPopup();
            appBarLayout.setExpanded(false);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset == -(appBarLayout.getHeight() - filterView.getHeight())) {
                        final ArrayList<FilterBean> oldStageFilterList = filterView.getStage();
                        FilterDialog dialog = FilterDialog.createStageDialog(activity, filterView);
                        dialog.setStageList(oldStageFilterList);
                        dialog.setFilterResultCallback(new FilterResultCallback() {
                            @Override
                            public void onResult(ArrayList<FilterBean> filterBeenList) {
                                // Only a changed selection posts a refresh, but the new selection
                                // is stored and redrawn either way. buildFilterParams reads the
                                // stored value when the refresh runs.
                                if (!FilterUtils.isSame(filterBeenList, oldStageFilterList)) {
                                    handler.sendEmptyMessage(0);
                                }

                                filterView.setStage(filterBeenList);
                                filterView.refreshStage();
                            }
                        });
                        dialog.setOnDismissListener(new FilterPopup.DismissListener() {
                            @Override
                            public void onDismiss() {
                                filterView.setTabChecked(false, index);
                            }
                        });
                        dialog.show();
                        filterView.setTabChecked(true, index);
                        filterPopup = dialog;

                        EventTracker.obtain().action("brand-filter").param("p", "1").send();

                        // Removing itself keeps later offset changes from opening more dialogs.
                        appBarLayout.removeOnOffsetChangedListener(this);
                    }
                }
            });

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onScaleTabClick(final int index) {
        boolean ret = false;
        AnalyticsTracker.onEvent("F4g_filter_mid_index", null, null);
        if (!isSameTab(index)) {
            dismissFilterPopup();
            appBarLayout.setExpanded(false);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset == -(appBarLayout.getHeight() - filterView.getHeight())) {
                        final ArrayList<FilterBean> oldScaleFilterList = filterView.getScale();
                        FilterDialog dialog = FilterDialog.createScaleDialog(activity, filterView);
                        dialog.setScaleList(oldScaleFilterList);
                        dialog.setFilterResultCallback(new FilterResultCallback() {
                            @Override
                            public void onResult(ArrayList<FilterBean> filterBeanArrayList) {
                                if (!FilterUtils.isSame(filterBeanArrayList, oldScaleFilterList)) {
                                    handler.sendEmptyMessage(0);
                                }

                                filterView.setScale(filterBeanArrayList);
                                filterView.refreshScale();
                            }
                        });
                        dialog.setOnDismissListener(new FilterPopup.DismissListener() {
                            @Override
                            public void onDismiss() {
                                filterView.setTabChecked(false, index);
                            }
                        });
                        dialog.show();
                        filterView.setTabChecked(true, index);
                        filterPopup = dialog;
                        EventTracker.obtain().action("brand-filter").param("p", "2").send();

                        appBarLayout.removeOnOffsetChangedListener(this);
                    }
                }
            });

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onIndustryTabClick(final int index) {
        boolean ret = false;
        AnalyticsTracker.onEvent("F4g_filter_right_index", null, null);
        if (!isSameTab(index)) {
            dismissFilterPopup();
            appBarLayout.setExpanded(false);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset == -(appBarLayout.getHeight() - filterView.getHeight())) {
                        final ArrayList<FilterBean> oldIndustryFilterList = filterView.getIndustry();
                        FilterDialog dialog = FilterDialog.createIndustryDialog(activity, filterView);
                        dialog.setIndustryList(oldIndustryFilterList);
                        dialog.setFilterResultCallback(new FilterResultCallback() {
                            @Override
                            public void onResult(ArrayList<FilterBean> filterBeanArrayList) {
                                if (!FilterUtils.isSame(filterBeanArrayList, oldIndustryFilterList)) {
                                    handler.sendEmptyMessage(0);
                                }

                                filterView.setIndustry(filterBeanArrayList);
                                filterView.refreshIndustry();
                            }
                        });
                        dialog.setOnDismissListener(new FilterPopup.DismissListener() {
                            @Override
                            public void onDismiss() {
                                filterView.setTabChecked(false, index);
                            }
                        });
                        dialog.show();
                        filterView.setTabChecked(true, index);
                        filterPopup = dialog;
                        EventTracker.obtain().action("brand-filter").param("p", "3").send();

                        appBarLayout.removeOnOffsetChangedListener(this);
                    }
                }
            });

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onExtraTabClick(int index) {
        return false;
    }

    /**
     * Returns true only when the index is already selected and its popup is showing. In every
     * other case it records the index as selected, as a side effect.
     */
    private boolean isSameTab(int index) {
        boolean isSameTab = false;
        if (filterView.getSelectedIndex() == index && filterPopup != null && filterPopup.isShowing()) {
            isSameTab = true;
        } else {
            filterView.setSelectedIndex(index);
        }

        return isSameTab;
    }

    /**
     * Dismisses the popup and drops the reference. A popup that is not showing is left referenced.
     */
    private void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            filterPopup = null;
        }
    }

    /**
     * Uses only the first selected bean of each category, keyed by its paramName, and skips empty
     * values. With no selections the result is "{}". Categories are written as scale, stage, then
     * industry, so if two share a paramName, the later one overwrites the earlier.
     */
    private String buildFilterParams() {
        JSONObject filterParams = new JSONObject();
        try {
            FilterBean scaleFilter = LList.getElement(filterView.getScale(), 0);
            if (scaleFilter != null) {
                String value = FilterValueFormatter.format(scaleFilter);
                if (!LText.empty(value)) {
                    filterParams.put(scaleFilter.paramName, value);
                }
            }
            FilterBean stageFilter = LList.getElement(filterView.getStage(), 0);
            if (stageFilter != null) {
                String value = FilterValueFormatter.format(stageFilter);
                if (!LText.empty(value)) {
                    filterParams.put(stageFilter.paramName, value);
                }
            }
            FilterBean industryFilter = LList.getElement(filterView.getIndustry(), 0);
            if (industryFilter != null) {
                String value = FilterValueFormatter.format(industryFilter);
                if (!LText.empty(value)) {
                    filterParams.put(industryFilter.paramName, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return filterParams.toString();
    }

    @Override
    public void unregisterReceiver() {
        ReceiverUtils.unregisterLocalReceivers(activity, new BroadcastReceiver[]{receiver});
    }
}

/*
 * Shows the company tab: a paged list of brands, with optional ad and topic entries, under a
 * collapsing app bar whose floating toolbar fades in as the bar scrolls. A pull refresh sends one
 * batch request carrying ad, topic-banner and first-page brand sub-requests; onSuccess parks the
 * response in batchResponse and onComplete hands it to renderBatch, which rebuilds the shared
 * items list. onAutoLoad appends later brand pages while hasMore holds, and updateAdapter attaches
 * or detaches the auto-load listener from that flag. Filters picked in the filter screen (request
 * code 1000) live in filterState, are serialized by buildFilterParams into both request kinds, and
 * trigger a new refresh; a local broadcast also scrolls to the top and refreshes.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.AppState;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.main.adapter.BrandListAdapter2;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.WrapContentLinearLayoutManager;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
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
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 候选人 公司tab
 */

public class GCompany1Fragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshRecyclerView.OnPullRefreshListener, SwipeRefreshRecyclerView.OnAutoLoadingListener {
    public static final String TAG = GCompany1Fragment.class.getSimpleName();

    private SwipeRefreshRecyclerView listView;
    private ImageView emptyView;
    private BrandListAdapter2 adapter;
    /**
     * Shared with the adapter by updateAdapter; holds brand beans and, after a refresh, at most
     * one topic list and one ad list as single nested List entries, hence the Object element type.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * 1-based brand page; onRefresh resets it to 1, onAutoLoad raises it before each request and
     * lowers it again on failure.
     */
    private int page = 1;
    /**
     * Written in onSuccess and read in onComplete, then cleared. A failed refresh leaves it
     * null, which renders as an empty batch.
     */
    private HttpResponse2<GetF2BrandBatchResponse> batchResponse;
    /**
     * Taken from the latest brand list response (false when that response is absent);
     * updateAdapter reads it to decide whether auto-loading stays on.
     */
    private boolean hasMore;

    private MainToolBar toolbar;
    private MainToolBar fakeToolbar;
    /**
     * Kept as a field so onActivityResult can swap its icon and badge text after filters change.
     */
    MainToolBar.ToolBarItem filterItem;

    private RecommendFilterParams filterState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because refreshList and the filter button's handler
        // both end up reading it.
        filterState = new RecommendFilterParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company1, container, false);
        // Must run before refreshList, which calls into listView set up here.
        bindViews(rootView);
        refreshList();
        setupPullRefresh();

        return rootView;
    }

    /**
     * 主动刷新列表
     */
    public void refreshList() {
        listView.autoRefresh();
    }

    /**
     * 配置页面下拉刷新相关
     */
    public void setupPullRefresh() {
        listView.setOnPullRefreshListener(this);
    }

    /**
     * 绑定View
     */
    private void bindViews(View rootView) {
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //变色
                int fakeToolbarHeight = fakeToolbar.getHeight();
                int toolbarHeight = toolbar.getHeight();
                // Fade distance is the height difference of the two toolbars; e.g. heights 168 and
                // 56 give 112, so an offset of -56 sets alpha 0.5 and anything past 112 is held at
                // 1.0.
                int heightGap = Math.abs(toolbarHeight - fakeToolbarHeight);
                float alpha = Math.abs(verticalOffset) * 1.0f / heightGap;
                if (Math.abs(verticalOffset) > heightGap) {
                    fakeToolbar.setAlpha(1.0f);
                } else {
                    fakeToolbar.setAlpha(alpha);
                }
            }
        });
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("公司");
        fakeToolbar = rootView.findViewById(R.id.toolbar_fake);
        fakeToolbar.setFloatStyle(true);
        fakeToolbar.setTitle("公司");

        // One item list is given to both toolbars, so search and filter behave the same whichever
        // toolbar is showing.
        MainToolBar.ToolBarItem searchItem = new MainToolBar.ToolBarItem(R.mipmap.ic_action_search_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekSearchActivity.start(activity, null, "value_from_company", null);
                //统计搜索按钮点击
                EventTracker.obtain().action("brand-search").send();
            }
        });

        filterItem = new MainToolBar.ToolBarItem(R.mipmap.ic_action_filter_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current filters so the selector opens with them; 1000 is the request
                // code onActivityResult matches.
                FilterFiltrateSelectActivity.startForResult(GCompany1Fragment.this, 1000,
                        filterState.getFilters(), 4);
                //统计筛选按钮点击
                EventTracker.obtain().action("f4-screen").send();
            }
        });
        // Local list of toolbar items; it shadows the items field holding list data.
        List<MainToolBar.ToolBarItem> items = new ArrayList<>();
        items.add(searchItem);
        items.add(filterItem);
        fakeToolbar.setItems(items);
        toolbar.setItems(items);

        emptyView = (ImageView) rootView.findViewById(R.id.iv_empty);

        listView = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.list_view);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        listView.getRecyclerView().setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with releaseResources, which unregisters this receiver.
        ReceiverUtils.registerLocalReceiver(activity, receiver,
                ConfigKeys.receiverGeekExpectListChangedAction);
    }

    @Override
    public void onRefresh() {
        // A pull refresh always restarts paging from the first page.
        page = 1;

        GetF2BrandBatchRequest request = new GetF2BrandBatchRequest(new ApiRequestCallback<GetF2BrandBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetF2BrandBatchResponse> response) {
                // Only stores the response; drawing waits for onComplete so the loading indicator
                // is stopped and the list rendered in one place.
                batchResponse = response;
            }

            @Override
            public void onComplete() {
                onBatchLoadComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        GetAdvBannerListRequest advBannerRequest = new GetAdvBannerListRequest();
        advBannerRequest.extra_map.put("dataType", String.valueOf(6));
        // Despite their names these two are sub-requests; the batch sends them together with the
        // ad request.
        GetBannerListRequest bannerResponse = new GetBannerListRequest();
        GetBrandListRequest brandListResponse = new GetBrandListRequest();
        brandListResponse.page = page;
        try {
            // The batch carries the filter JSON URL-encoded; if UTF-8 were unsupported it falls
            // back to the raw JSON. onAutoLoad sends it without encoding.
            brandListResponse.filterParams = URLEncoder.encode(buildFilterParams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            brandListResponse.filterParams = buildFilterParams();
            e.printStackTrace();
        }

        request.advBannerRequest = advBannerRequest;
        request.bannerListRequest = bannerResponse;
        request.brandListRequest = brandListResponse;

        HttpExecutor.execute(request);
    }

    /**
     * Clearing after rendering keeps a later completion from redrawing a stale response.
     */
    private void onBatchLoadComplete() {
        listView.completeLoading();
        renderBatch(batchResponse);
        batchResponse = null;
    }

    @Override
    public void onAutoLoad() {
        // Raised before the request so it asks for the next page; onFailed rolls it back so the
        // same page is requested on the next auto-load.
        page++;
        GetBrandListRequest request = new GetBrandListRequest(new ApiRequestCallback<GetBrandListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetBrandListResponse> response) {
                GetBrandListResponse brandResponse = response.data;
                if (brandResponse != null) {
                    hasMore = brandResponse.hasMore;
                    if (brandResponse.brandList != null) {
                        // Appends behind whatever renderBatch built, including ad and topic
                        // entries, without clearing.
                        items.addAll(brandResponse.brandList);
                    }
                } else {
                    hasMore = false;
                }
                updateAdapter();
            }

            @Override
            public void onComplete() {
                listView.completeLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                page--;
                T.ss(error.getErrorReason());
            }
        });

        request.page = page;
        request.filterParams = buildFilterParams();
        HttpExecutor.execute(request);
    }

    /**
     * Builds items in three passes: brand beans first, then the topic list inserted at showIndex
     * counted among the brands, then the ad list at position 0, which shifts everything by one.
     * E.g. 10 brands, showIndex 3 and ads present give ads at 0, topics at 4 and brands around
     * them. A null response or null data is treated as an empty batch, leaving hasMore false.
     */
    public void renderBatch(HttpResponse2<GetF2BrandBatchResponse> r) {
        items.clear();

        GetF2BrandBatchResponse batch;
        if (r == null || r.data == null) {
            batch = new GetF2BrandBatchResponse();
        } else {
            batch = r.data;
        }

        // 现有公司列表
        GetBrandListResponse brandList = batch.brandListResponse;
        if (brandList != null) {
            hasMore = brandList.hasMore;
            if (brandList.brandList != null) {
                items.addAll(brandList.brandList);
            }
        } else {
            hasMore = false;
        }

        //插入专题
        List<GetBannerListResponse.Topic> topics;
        if (batch.bannerTopicResponse != null && batch.bannerTopicResponse.topicHomeList != null) {
            topics = batch.bannerTopicResponse.topicHomeList;
        } else {
            topics = new ArrayList<>();
        }

        if (LList.getCount(topics) > 0) {
            // Valid indices run from 0 to the brand count; an index equal to the count appends at
            // the end, and any other value drops the topics.
            int index = batch.bannerTopicResponse == null ? 0 : batch.bannerTopicResponse.showIndex;
            if (index >= 0 && index <= LList.getCount(items)) {
                items.add(index, topics);
            }
        }

        // Reattaches this fragment as pull-refresh listener after each render.
        setupPullRefresh();

        //插入活动信息
        //广告数据
        List<ServerBannerBean> advs;
        if (batch.bannerResponse == null || LList.isEmpty(batch.bannerResponse.adActivityList)) {
            advs = new ArrayList<>();
        } else {
            advs = batch.bannerResponse.adActivityList;
        }
        if (advs.size() > 0) {
            // The whole ad list goes in as one entry at the top.
            items.add(0, advs);
        }

        updateAdapter();

        // The extra checks keep the empty image hidden when topics arrived but were dropped for an
        // out-of-range showIndex.
        boolean isEmpty = (LList.getCount(items) == 0) && (LList.getCount(advs) == 0) && (LList.getCount(topics) == 0);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 changes filters; a missing entity leaves
        // the current filters and list untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity)
                        data.getSerializableExtra("intent_condition_list");
                if (entity == null) return;
                filterState.setFilters(entity.selectedFilterBean);

                // A positive count shows that number on the filter item with the selected icon;
                // zero restores the plain icon and clears the text.
                if (entity.selectedCount > 0) {
                    filterItem.text = String.valueOf(entity.selectedCount);
                    filterItem.iconResId = R.mipmap.ic_action_filter_white_selected;
                } else {
                    filterItem.iconResId = R.mipmap.ic_action_filter_white;
                    filterItem.text = null;
                }

                // Both toolbars share filterItem, so both must redraw to show the new badge.
                toolbar.refreshItems();
                fakeToolbar.refreshItems();

                // Reloads from page 1 so the list matches the new filters.
                refreshList();
            }
        }
    }

    private void updateAdapter() {
        // The adapter is made lazily on the first data load, and list exposure tracking is
        // registered only at that moment; later calls just hand over the same items list and
        // notify.
        if (adapter == null) {
            adapter = new BrandListAdapter2(activity);
            adapter.setItems(items);
            listView.setAdapter(adapter);

            listView.notifyDataSetChanged();
            ArrayMap<String, String> extraMap = new ArrayMap<>(1);
            try {
                // 列表曝光日志
                ExposureTracker.getInstance().register(listView.getRecyclerView(), extraMap);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        } else {
            adapter.setItems(items);
            listView.notifyDataSetChanged();
        }

        // Passing null turns auto-loading off once the server reports no further pages.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
    }

    /**
     * Builds a JSON object keyed by each filter's paramName; null beans and empty values are
     * skipped, a repeated paramName keeps the later value, and no filters give "{}". A
     * JSONException is only printed, returning what was added so far.
     */
    private String buildFilterParams() {
        JSONObject params = new JSONObject();
        String key, value;
        try {
            for (FilterBean filterBean : filterState.getFilters()) {
                if (filterBean == null) continue;
                value = StringUtils2.getParamValue(filterBean);
                if (!LText.empty(value)) {
                    key = filterBean.paramName;
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 期望条件变化 - 刷新界面
            if (LText.equal(action, ConfigKeys.receiverGeekExpectListChangedAction)) {
                // Reacts only while the user is in the geek role.
                if (AppState.isGeekRole()) {
                    listView.getRecyclerView().smoothScrollToPosition(0);
                    refreshList();
                }
            }
        }
    };

    @Override
    public void releaseResources() {
        ReceiverUtils.unregisterLocalReceivers(activity, receiver);
    }

    /**
     * Any message scrolls the list to the top and starts a refresh; the message content is not
     * read.
     */
    private Handler handler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            listView.getRecyclerView().smoothScrollToPosition(0);
            refreshList();
            return true;
        }
    });
}

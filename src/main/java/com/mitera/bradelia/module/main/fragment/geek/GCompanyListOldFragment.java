/*
 * Shows a paged, pull-to-refresh list of brand items, with banner and topic blocks mixed in on the
 * first page. A refresh resets to page 1 and sends one batch request for banners, topics and the
 * first brand page, then rebuilds dataList from it. Load-more asks for the next page with a single
 * list request and appends to the same list. Both paths end in updateList, which refreshes the
 * adapter, shows the empty view when needed and turns load-more on or off from hasMore. A local
 * broadcast and scrollToTop both scroll to the top and call autoRefresh, which goes back through
 * onRefresh; filters from RecommendFilterParams are sent as a JSON string.
 */
package com.mitera.bradelia.module.main.fragment.geek;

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
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.AppState;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.adapter.BrandListAdapter2;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetBannerListRequest;
import net.bradelia.api.GetBannerListResponse;
import net.bradelia.api.GetBrandListRequest;
import net.bradelia.api.GetBrandListResponse;
import net.bradelia.api.GetF2BrandBatchRequest;
import net.bradelia.api.GetF2BrandBatchResponse;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 公司列表
 */

public class GCompanyListOldFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    public static final String TAG = GCompanyListOldFragment.class.getSimpleName();
    /**
     * Holds mixed item types: brand beans, plus on refresh a whole topic list and a whole banner
     * list, each added as a single entry. The adapter is given this same instance, so every change
     * here must be followed by updateList.
     */
    private final List<Object> dataList = new ArrayList<>();
    private ImageView emptyView;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BrandListAdapter2 adapter;
    private RecommendFilterParams filterManager;
    /**
     * 1-based page of the latest list request. onLoadMore advances it before requesting, and the
     * list request's onFailed moves it back, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Taken from the last successful response, or false when the batch response lacks it;
     * updateList uses it to enable load-more.
     */
    private boolean hasMore;
    /**
     * Acts only on the expect-list-changed action, and only while AppState reports active;
     * otherwise the list is left untouched until the next refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), ConfigKeys.receiverGeekExpectListChangedAction)) {
                if (!AppState.isActive()) {
                    return;
                }
                recyclerView.smoothScrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }
    };

    /**
     * Any message it receives scrolls to the top and starts autoRefresh, which calls onRefresh;
     * scrollToTop posts the delayed message.
     */
    private Handler handler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            recyclerView.smoothScrollToPosition(0);
            refreshLayout.autoRefresh();

            return true;
        }
    });

    public static GCompanyListOldFragment newInstance(Bundle args) {
        GCompanyListOldFragment fragment = new GCompanyListOldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before initViews has set recyclerView, because the handler would otherwise
     * reach a null list.
     */
    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        // refresh once the scroll has had time to start
        handler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the view so buildFilterParams has filters to read when initViews starts
        // the first refresh.
        filterManager = new RecommendFilterParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_list_old, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View root) {
        emptyView = root.findViewById(R.id.iv_empty);
        recyclerView = root.findViewById(R.id.rv_list);
        // The adapter is given dataList itself, so the request callbacks only need to mutate the
        // list and call updateList.
        adapter = new BrandListAdapter2(activity);
        adapter.setItems(dataList);
        recyclerView.setAdapter(adapter);

        // An empty one-entry map is passed as the report data for exposure tracking of this list;
        // a tracker exception is printed and the list still works.
        ArrayMap<String, String> reportData = new ArrayMap<>(1);
        try {
            ExposureTracker.getInstance().register(recyclerView, reportData);
        } catch (ListAnalyticsException e) {
            e.printStackTrace();
        }

        refreshLayout = (ZPUIRefreshLayout) root.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // Starts the first load: autoRefresh leads to onRefresh, so page 1 always comes from the
        // batch request and never from requestBrandList.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in releaseResources.
        ReceiverUtils.registerLocalReceiver(activity, receiver, ConfigKeys.receiverGeekExpectListChangedAction);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after a refresh page is 1; the first load-more requests page 2, and if it fails
        // onFailed sets page back to 1.
        page++;
        requestBrandList();
    }

    private void requestBrandList() {
        GetBrandListRequest request = new GetBrandListRequest(new ApiRequestCallback<GetBrandListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetBrandListResponse> response) {
                GetBrandListResponse result = response.data;
                // A response without data leaves dataList and hasMore as they were. New brands go
                // after the existing entries, so the banner and topic entries from the refresh
                // stay in place.
                if (result != null) {
                    hasMore = result.hasMore;

                    List<ServerBrandListItemBean> brandList = result.brandList;
                    if (brandList != null) {
                        dataList.addAll(brandList);
                    }

                    updateList();
                }
            }

            @Override
            public void onComplete() {
                // Finishing both states stops the indicator whichever gesture started the request,
                // on success and on failure alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                page--;
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        // Here the JSON filter string is sent as built; the batch path URL-encodes it first.
        request.filterParams = buildFilterParams();
        HttpExecutor.execute(request);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1; the batch success handler replaces everything in
        // dataList.
        page = 1;
        requestBrandBatch();
    }

    private void requestBrandBatch() {
        GetF2BrandBatchRequest request = new GetF2BrandBatchRequest(new ApiRequestCallback<GetF2BrandBatchResponse>() {
            // Runs on a background thread before onSuccess and unpacks the three sub-responses
            // into named extras, which onSuccess then reads by key. A missing sub-response leaves
            // its keys unset, and those blocks are then skipped.
            @Override
            public void handleInChildThread(HttpResponse2<GetF2BrandBatchResponse> response) {
                GetF2BrandBatchResponse result = response.data;
                if (result != null) {
                    GetBrandListResponse brandListResult = result.brandListResponse;
                    if (brandListResult != null) {
                        response.putExtra("brandList", brandListResult.brandList);
                        response.putExtra("hasMore", brandListResult.hasMore);
                    }

                    GetBannerListResponse topicResult = result.bannerTopicResponse;
                    if (topicResult != null) {
                        response.putExtra("topicHomeList", topicResult.topicHomeList);
                        response.putExtra("topicShowIndex", topicResult.showIndex);
                    }

                    GetAdvBannerListResponse bannerResult = result.bannerResponse;
                    if (bannerResult != null) {
                        response.putExtra("bannerList", bannerResult.adActivityList);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetF2BrandBatchResponse> response) {
                // Boolean.TRUE.equals turns a missing extra into false, which disables load-more.
                hasMore = Boolean.TRUE.equals(response.getExtra("hasMore"));

                List brandList = (List) response.getExtra("brandList");

                // The list is cleared only on success; a failed refresh keeps the old items on
                // screen.
                dataList.clear();
                if (!LList.isEmpty(brandList)) {
                    dataList.addAll(brandList);
                }

                // topics go in at the index given by the server, banners at the top
                List topicHomeList = (List) response.getExtra("topicHomeList");
                if (!LList.isEmpty(topicHomeList)) {
                    // The bounds check allows an index equal to the size, which appends. Example:
                    // with 10 brands and index 3 the topic entry becomes item 3, and with index 12
                    // it is dropped. The banner entry added next shifts it to 4.
                    int topicShowIndex = (Integer) response.getExtra("topicShowIndex");
                    if (topicShowIndex >= 0 && topicShowIndex <= LList.getCount(dataList)) {
                        dataList.add(topicShowIndex, topicHomeList);
                    }
                }

                List bannerList = (List) response.getExtra("bannerList");
                if (!LList.isEmpty(bannerList)) {
                    // Added last so banners sit at position 0 and every other entry, including the
                    // topic entry, moves down by one.
                    dataList.add(0, bannerList);
                }

                updateList();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        GetAdvBannerListRequest bannerRequest = new GetAdvBannerListRequest();
        bannerRequest.extra_map.put("dataType", String.valueOf(6));
        GetBannerListRequest topicRequest = new GetBannerListRequest();
        GetBrandListRequest listRequest = new GetBrandListRequest();
        listRequest.page = page;
        try {
            // The filter JSON is URL-encoded as UTF-8; if that encoding were unsupported, the raw
            // JSON string is sent instead.
            listRequest.filterParams = URLEncoder.encode(buildFilterParams(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            listRequest.filterParams = buildFilterParams();
            e.printStackTrace();
        }

        request.advBannerRequest = bannerRequest;
        request.bannerListRequest = topicRequest;
        request.brandListRequest = listRequest;

        HttpExecutor.execute(request);
    }

    private void updateList() {
        // Callbacks can arrive before the adapter exists, so the adapter refresh is guarded. The
        // empty view and the load-more flag are still updated from dataList and hasMore.
        if (adapter != null) {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(LList.isEmpty(dataList) ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * Maps each filter's paramName to its value in a JSON object, skipping null beans and empty
     * values. A repeated paramName keeps the later value, since put replaces it. With no usable
     * filters the result is "{}". A JSONException stops the loop and returns whatever was added so
     * far.
     */
    private String buildFilterParams() {
        JSONObject params = new JSONObject();
        try {
            for (FilterBean bean : filterManager.getFilters()) {
                if (bean == null) {
                    continue;
                }

                String value = StringUtils2.getParamValue(bean);
                if (LText.empty(value)) {
                    continue;
                }
                params.put(bean.paramName, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    @Override
    public void releaseResources() {
        // Only the receiver is released here; the fragment's other objects are left as they are.
        ReceiverUtils.unregisterLocalReceivers(activity, receiver);
    }
}

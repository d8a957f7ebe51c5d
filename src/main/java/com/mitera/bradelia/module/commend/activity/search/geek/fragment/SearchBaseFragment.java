package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.collection.ArrayMap;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.SearchPrimaryBean;
import com.mitera.bradelia.module.commend.search.GeekSearchPrimaryRequest;
import com.mitera.bradelia.module.commend.search.GeekSearchPrimaryResponse;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A result list of the job seeker's search (jobs or companies). It keeps what is searched (the
 * words, the type, the city, the area and the conditions chosen), loads the result page by page
 * through the network layer and hands each page to the list (onSearchResult); page 1 starts over.
 */
public abstract class SearchBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshListView.OnAutoLoadingListener {

    /** The number of condition options chosen, shown on the filter tab. */
    public int filterCount;

    protected SwipeRefreshListView listView;
    protected View emptyView;

    /** The words searched. */
    protected String searchKeyword;
    /** How the result is sorted (empty for the default). */
    protected String sortKey;
    /** 3 jobs, 2 companies, 4 jobs of a related word. */
    protected int searchType = 3;
    /** The distance asked for ("" for none). */
    protected String distance;
    protected LevelBean cityBean;
    protected LevelBean firstLevel;
    protected LevelBean secondLevel;
    protected DistanceLocationBean distanceLocation;
    protected ArrayList<FilterBean> filterBeans = new ArrayList<>();
    /** The page loaded last, from 1. */
    protected int pageIndex = 1;

    private GeekSearchPrimaryRequest request;
    /** Counts the loads, so a page of an older search is dropped. */
    private int requestSerial;
    private boolean searchPending;

    protected abstract int getLayoutId();

    protected abstract void onInitView(View rootView);

    /** The conditions of the search as a JSON object (see buildParams). */
    protected abstract String getRequestParams();

    /** A page came (null when the search failed). */
    protected abstract void onSearchResult(SearchPrimaryBean primaryBean);

    protected void onSetupListeners() {
    }

    /** The list was shown (or hidden) beside the other result list. */
    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        listView = rootView.findViewById(R.id.lv_search_result);
        emptyView = rootView.findViewById(R.id.tv_search_empty);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                reload();
            }
        });
        onInitView(rootView);
        onSetupListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (searchPending) {
            searchPending = false;
            requestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    /**
     * Searches the words with what is given. A search that changes nothing (same words, type and
     * city, force false) keeps the result shown.
     */
    public void search(String keyword, String sortKey, int type, String distance, LevelBean city, boolean force,
                       LevelBean firstLevel, LevelBean secondLevel, DistanceLocationBean distanceLocation) {
        boolean changed = force
                || !TextUtils.equals(keyword, searchKeyword)
                || type != searchType
                || cityCode(city) != cityCode(cityBean);
        this.searchKeyword = keyword;
        this.sortKey = sortKey;
        this.searchType = type;
        this.distance = distance;
        this.cityBean = city;
        this.firstLevel = firstLevel;
        this.secondLevel = secondLevel;
        this.distanceLocation = distanceLocation;
        if (!changed) return;
        resetData();
        requestData();
    }

    private static long cityCode(LevelBean city) {
        return city == null ? 0 : city.code;
    }

    /** Loads the result again from page 1. */
    public void reload() {
        pageIndex = 1;
        requestData();
    }

    /** Forgets the search: the words, the conditions and the result. */
    public void reset() {
        resetData();
        searchKeyword = null;
        filterBeans.clear();
        filterCount = 0;
        firstLevel = null;
        secondLevel = null;
        distanceLocation = null;
    }

    /** The conditions chosen for the search. */
    public ArrayList<FilterBean> getSelectedFilter() {
        return filterBeans;
    }

    public void setSelectedFilter(ArrayList<FilterBean> filters) {
        filterBeans = filters == null ? new ArrayList<FilterBean>() : filters;
    }

    /** Drops the result shown; the next load is page 1. */
    protected void resetData() {
        pageIndex = 1;
        requestSerial++;
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        requestData();
    }

    /** Loads page pageIndex of the search; nothing is searched without words. */
    protected void requestData() {
        if (TextUtils.isEmpty(searchKeyword)) return;
        if (listView == null) {
            // The view comes later: the search runs once it is there.
            searchPending = true;
            return;
        }
        final int page = pageIndex;
        final int serial = ++requestSerial;
        GeekSearchPrimaryRequest searchRequest = new GeekSearchPrimaryRequest(new ApiRequestCallback<GeekSearchPrimaryResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekSearchPrimaryResponse> response) {
                if (serial == requestSerial && response.data != null && isAdded()) {
                    onSearchResult(response.data.toPrimaryBean());
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (serial != requestSerial || !isAdded()) return;
                if (page > 1) pageIndex = page - 1;
                T.ss(error.getErrorReason());
                onSearchResult(null);
            }

            @Override
            public void onComplete() {
                if (listView != null) listView.completeRefresh();
            }
        });
        searchRequest.extra = getRequestParams();
        request = searchRequest;
        HttpExecutor.execute(searchRequest);
    }

    /**
     * The search's parameters: the words, the type, the page, the sort and distance, the source of
     * the search, the area chosen (district and business area codes, subway line and stations,
     * distance; -1 for none) and the given conditions.
     */
    protected Map<String, String> buildParams(Map<String, String> options) {
        Map<String, String> params = new ArrayMap<>();
        params.put("query", searchKeyword == null ? "" : searchKeyword);
        params.put("type", String.valueOf(searchType));
        params.put("page", String.valueOf(pageIndex));
        if (!TextUtils.isEmpty(sortKey)) params.put("sortKey", sortKey);
        if (!TextUtils.isEmpty(distance)) params.put("distanceDesc", distance);
        if (activity instanceof GeekSearchActivity) {
            String source = ((GeekSearchActivity) activity).getActionSource();
            if (!TextUtils.isEmpty(source)) params.put("source", source);
        }
        if (firstLevel != null) {
            List<String> districts = new ArrayList<>();
            List<String> businesses = new ArrayList<>();
            for (LevelBean district : firstLevel.subLevelModeList) {
                if (district == null || district.code <= 0) continue;
                districts.add(String.valueOf(district.code));
                for (LevelBean business : district.subLevelModeList) {
                    if (business != null && business.code > 0) businesses.add(String.valueOf(business.code));
                }
            }
            params.put("districtCode", districts.isEmpty() ? "-1" : TextUtils.join(",", districts));
            params.put("businessId", businesses.isEmpty() ? "-1" : TextUtils.join(",", businesses));
        }
        if (secondLevel != null) {
            List<String> lines = new ArrayList<>();
            List<String> stations = new ArrayList<>();
            for (LevelBean line : secondLevel.subLevelModeList) {
                if (line == null) continue;
                lines.add(String.valueOf(line.code));
                for (LevelBean station : line.subLevelModeList) {
                    if (station != null) stations.add(String.valueOf(station.code));
                }
            }
            params.put("subwayLineId", lines.isEmpty() ? "-1" : TextUtils.join(",", lines));
            params.put("subwayStationId", stations.isEmpty() ? "-1" : TextUtils.join(",", stations));
        }
        if (distanceLocation != null && distanceLocation.distance != null) {
            LevelBean chosen = LList.getElement(distanceLocation.distance.subLevelModeList, 0);
            params.put("distance", String.valueOf(chosen == null ? 0 : chosen.code));
        }
        if (options != null) {
            params.putAll(options);
        }
        return params;
    }

    @Override
    public void releaseResources() {
        resetData();
    }
}

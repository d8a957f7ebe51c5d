/*
 * Searches for places matching a keyword and lists them, or shows an empty view when none match in
 * the chosen city. The host activity calls search on each edit, and search picks the city from
 * that activity or from the job record, then starts an asynchronous AMap place query through
 * searchPoi. The result listener drops answers whose keyword no longer equals the activity's
 * current search text, filters the rest by city name, and refills the poiItems list the adapter
 * was built on. Views are bound in onViewCreated and the adapter and arguments in
 * onActivityCreated, so searches rely on both having run.
 */
package com.mitera.hunter.component.interview.component.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitera.bradelia.base.BaseCheckLocationFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.WrapContentLinearLayoutManager;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.adapter.HunterWorkLocationAdapter;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class HunterSelectLocationBySearchFragment extends BaseCheckLocationFragment implements LocationService.LocationCallback {
    private static final String TAG = HunterSelectLocationBySearchFragment.class.getSimpleName();
    private View emptyView;
    private HunterWorkLocationAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter, which receives this same list in onActivityCreated; each accepted
     * result clears and refills it in place instead of replacing it.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private JobRecord jobRecord;
    /**
     * When true, searches take the city from the host activity's getLocationName; otherwise they
     * use the job record's locationName.
     */
    private boolean useActivityLocation;
    private String keyword;
    private long jobId;

    /**
     * Packs the arguments under the same ConfigKeys that onActivityCreated reads back, so the job
     * record must be Serializable.
     */
    public static HunterSelectLocationBySearchFragment newInstance(JobRecord jobRecord, boolean useActivityLocation, String keyword) {
        HunterSelectLocationBySearchFragment fragment = new HunterSelectLocationBySearchFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ConfigKeys.dataEntity, jobRecord);
        bundle.putBoolean(ConfigKeys.dataBoolean, useActivityLocation);
        bundle.putString(ConfigKeys.dataString, keyword);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hunter_fragment_select_search_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = view.findViewById(R.id.empty_View);
        recyclerView = view.findViewById(R.id.rv_address);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // OnScrollListener, close keyboard when scrolling
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ActivityNavigator.hideKeyboard(activity);
                }
            }
        });

        ScrollView scrollView = view.findViewById(R.id.sv_parent);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ActivityNavigator.hideKeyboard(activity);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            jobRecord = (JobRecord) bundle.getSerializable(ConfigKeys.dataEntity);
            useActivityLocation = bundle.getBoolean(ConfigKeys.dataBoolean);
            keyword = bundle.getString(ConfigKeys.dataString);
        }
        // A missing record is replaced by an empty one so the jobId read here and the locationName
        // read in search do not throw NullPointerException.
        if (jobRecord == null) {
            jobRecord = new JobRecord();
        }
        jobId = jobRecord.jobId;

        adapter = new HunterWorkLocationAdapter(activity, poiItems, jobId);
        adapter.setShowNoAddressTip(true);
        adapter.setMapMode(false);
        adapter.setHighlightKeyword(true);
        recyclerView.setAdapter(adapter);

        // With no starting keyword, the only startup work is asking for location permission when
        // the activity's city is used; onPermissionGranted then requests a location with this
        // fragment as the callback.
        if (TextUtils.isEmpty(keyword)) {
            if (useActivityLocation) {
                requestLocationPermission();
            }
        } else {
            search(keyword);
        }
    }

    /**
     * Both views are hidden before every query, so the old list stays out of sight until the new
     * answer decides between the list and the empty view.
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        if (useActivityLocation) {// city chosen in the activity
            // The host must be HunterSelectWorkLocationActivity; any other activity makes this
            // cast throw ClassCastException.
            String city = ((HunterSelectWorkLocationActivity) activity).getLocationName();
            searchPoi(keyword, city);
        } else {// city of the job
            String city = jobRecord.locationName;
            searchPoi(keyword, city);
        }
    }

    @Override
    public void onLocationCallback(boolean isFail, LocationService.LocationBean locationBean) {

    }

    @Override
    protected void onPermissionDenied() {
    }

    @Override
    protected void onPermissionGranted() {
        requestLocation(this);
    }

    /**
     * Only page 0 with at most 20 items is requested, so the list never holds more than 20 places,
     * and filtering by city can leave fewer.
     */
    public void searchPoi(final String keyword, final String city) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业|道路附属设施|公共设施|门牌信息|标志性建筑物|室内设施|通行设施", city);
        query.setPageSize(20);// 设置每页最多返回多少条poiItem
        query.setPageNum(0);//设置查询页码
        // Asks the service to keep results inside the given city; filterByCity below still checks
        // each item's city name itself.
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                // 1000 is the success code of the search
                if (rcode == 1000) {
                    if (result != null) {
                        String searchText = ((HunterSelectWorkLocationActivity) activity).getSearchText();
                        // Drops stale answers: if "park" was typed and then "parks", the late
                        // result for "park" no longer equals the current text, so both views are
                        // hidden and it is ignored.
                        if (LText.empty(searchText) || !searchText.equals(keyword)) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            return;
                        }

                        List<PoiItem> filterItems = filterByCity(result.getPois());
                        if (filterItems.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);

                            // The tracked event records the keyword that produced no usable place.
                            EventTracker.obtain().action("job-position-null-page").param("p", keyword).send();
                        } else {
                            poiItems.clear();
                            poiItems.addAll(filterItems);

                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.updateItems(poiItems, keyword);
                            adapter.notifyDataSetChanged();
                            // Posted so the scroll runs after the adapter change is laid out;
                            // otherwise the new list could keep the previous scroll offset.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToTop();
                                }
                            });
                        }

                    }
                }
            }

            private void scrollToTop() {
                recyclerView.scrollToPosition(0);
            }

            // Keeps items that are non-null and have a city name containing the query city: with
            // city "Shanghai", "Shanghai City" passes and "Suzhou" is dropped. A null city keeps
            // every item that has a non-empty city name.
            List<PoiItem> filterByCity(List<PoiItem> pois) {
                List<PoiItem> filterItems = new ArrayList<>();
                for (PoiItem poiItem : pois) {
                    if (poiItem == null
                            || TextUtils.isEmpty(poiItem.getCityName())
                            || (city != null && !poiItem.getCityName().contains(city))) {
                        continue;
                    }

                    filterItems.add(poiItem);
                }

                return filterItems;
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });

        poiSearch.searchPOIAsyn();
    }
}

/*
 * Runs AMap place searches for the work location picker and lists the hits as tappable text rows.
 * search can be called again and again by the host as the keyword changes. Each call stores the
 * keyword, clears the list and starts an async query. An answer is shown only if its keyword is
 * still the current one and the view still exists. Tapping a row passes the place to the host
 * activity as a PoiSelectListener.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * The search page of the work location picker: the places matching the typed keyword in the
 * current city (the one picked in SelectWorkLocationActivity when the city may be changed, else
 * the job's city). A tap hands the place to the host, which must implement PoiSelectListener.
 */
public class SelectLocationBySearchFragment extends BaseFragment {

    /** Told when a place of the result list is tapped. */
    public interface PoiSelectListener {
        void onPoiSelected(PoiItem data);
    }

    /**
     * Same key name as the map page uses for its send-button flag.
     */
    private static final String KEY_SHOW_SEND = "KEY_SHOW_SEND";

    private JobBean job;
    /**
     * Chooses the city source: true asks SelectWorkLocationActivity for its current city, false
     * uses the job's city.
     */
    private boolean useActivityCity;
    private String keyword;
    private View emptyView;
    private LinearLayout resultLayout;

    /**
     * @param useActivityCity true searches in the city picked in the host, false in the job's city
     * @param keyword         searched at once when not empty
     */
    public static SelectLocationBySearchFragment newInstance(JobBean job, boolean useActivityCity, String keyword, boolean showSendButton) {
        SelectLocationBySearchFragment fragment = new SelectLocationBySearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ConfigKeys.dataEntity, job);
        args.putBoolean(ConfigKeys.dataBoolean, useActivityCity);
        args.putString(ConfigKeys.dataString, keyword);
        args.putBoolean(KEY_SHOW_SEND, showSendButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_location_by_search, container, false);
        emptyView = view.findViewById(R.id.tv_search_empty);
        resultLayout = view.findViewById(R.id.ll_search_result);
        Bundle args = getArguments();
        if (args != null) {
            job = (JobBean) args.getSerializable(ConfigKeys.dataEntity);
            useActivityCity = args.getBoolean(ConfigKeys.dataBoolean);
            keyword = args.getString(ConfigKeys.dataString);
        }
        emptyView.setVisibility(View.GONE);
        // A keyword passed in the arguments is searched as soon as the view is made.
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared so that search calls and late search answers after the view
        // is gone return early.
        super.onDestroyView();
        resultLayout = null;
        emptyView = null;
    }

    /** Searches the keyword; an empty one clears the list. */
    public void search(String keyword) {
        // The keyword is stored even when there is no view. It is the value later answers are
        // compared with.
        this.keyword = keyword;
        if (resultLayout == null) {
            return;
        }
        resultLayout.removeAllViews();
        emptyView.setVisibility(View.GONE);
        // An empty keyword leaves the list cleared with no empty hint. A missing activity starts
        // no search, since PoiSearch needs a context.
        if (TextUtils.isEmpty(keyword) || activity == null) {
            return;
        }
        // The city comes from the host only when useActivityCity is set and the host is a
        // SelectWorkLocationActivity. Otherwise it is the job's city, or null when there is no
        // job.
        String city = useActivityCity && activity instanceof SelectWorkLocationActivity
                ? ((SelectWorkLocationActivity) activity).getCurrentCity()
                : (job != null ? job.city : null);
        // The query gets an empty type string and asks only for page 0, with up to 20 places.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);
        query.setPageNum(0);
        // Results are restricted to the city only when one is known; with no city, the search is
        // not limited to one city.
        query.setCityLimit(!TextUtils.isEmpty(city));
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                // A late answer for an older keyword is dropped.
                if (resultLayout == null || !keyword.equals(SelectLocationBySearchFragment.this.keyword)) {
                    return;
                }
                resultLayout.removeAllViews();
                // 1000 is AMap's success code. Any other code, or a missing or empty list, shows
                // the empty hint instead of rows.
                boolean empty = rcode != 1000 || result == null || result.getPois() == null || result.getPois().isEmpty();
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (!empty) {
                    for (PoiItem item : result.getPois()) {
                        addRow(item);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void addRow(PoiItem item) {
        if (item == null) {
            return;
        }
        TextView row = new TextView(activity);
        // The padding is 12 dp in pixels; at density 3 that is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(15);
        // A place with a snippet shows its title and its snippet on two lines; without one, only
        // the title.
        row.setText(TextUtils.isEmpty(item.getSnippet()) ? item.getTitle() : item.getTitle() + "\n" + item.getSnippet());
        row.setOnClickListener(v -> {
            // The tap reaches the host only if the activity implements PoiSelectListener.
            if (activity instanceof PoiSelectListener) {
                ((PoiSelectListener) activity).onPoiSelected(item);
            }
        });
        resultLayout.addView(row);
    }
}

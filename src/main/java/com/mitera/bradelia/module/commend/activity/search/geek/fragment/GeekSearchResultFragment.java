/*
 * Hosts two child result lists, positions and companies, in one container under a filter bar, and
 * sends search parameters and filter choices to whichever list is current. searchType chooses the
 * list: 3 for positions, 2 for companies. refreshSearch stores keyword, sort, type, distance and
 * city, then forwards them together with the area filters kept for that list. switchTab and
 * onActivityResult rerun the search from those stored values. Left tabs switch lists, and right
 * tabs open the condition picker or the area picker. The area tab is only inserted when the
 * top-bar response grants the search privilege.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.pay.F2TopBarManager;
import com.mitera.bradelia.module.commend.CommendPresenter;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.fragment.geek.RecommendFilterParams;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetF2TopBarResponse;

/**
 * Listens on CommendPresenter's dispatcher so that changes with from 4 reload the position list.
 */
public class GeekSearchResultFragment extends BaseFragment implements CommendPresenter.CommendListener {
    private SearchBrandFragment brandFragment;
    private CommendPresenter resultHelper;
    /**
     * Set only by updateSearchParams and returned by getSearchType. Unlike searchType, it does not
     * follow tab switches.
     */
    private int originSearchType;
    /**
     * A city with code 0 makes openAreaSelect show a tip instead of the picker.
     */
    private LevelBean cityLevel;
    private String distance;
    private List<SearchBaseFragment> fragments;
    public JobIntentBean jobIntent;
    private int searchType;
    private SearchPositionFragment positionFragment;
    private FilterBarView filterBar;
    /**
     * Positions and companies each keep their own area filters, so switching tabs keeps each
     * list's district, subway and distance choices.
     */
    private RecommendFilterParams positionFilters;
    private RecommendFilterParams brandFilters;
    private String sortKey;
    /**
     * The keyword last passed to refreshSearch or updateSearchParams.
     */
    private String searchSource;

    public static GeekSearchResultFragment newInstance(Bundle bundle) {
        GeekSearchResultFragment geekSearchResultFragment = new GeekSearchResultFragment();
        geekSearchResultFragment.setArguments(bundle);
        return geekSearchResultFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.jobIntent = (JobIntentBean) arguments.getSerializable("intent_cur_job_intent_bean");
        // Any value other than 2 becomes 3, so 0 and 4 both start on positions.
        this.searchType = arguments.getInt("intent_search_type", 0) == 2 ? 2 : 3;
        this.resultHelper = new CommendPresenter(this.activity);
        this.resultHelper.getDispatcher().addListener(this);
        // With the privilege, the area tab goes in at right index 0, ahead of the condition tab.
        F2TopBarManager.getInstance().fetchTopBar(this.activity, new F2TopBarManager.F2TopBarCallback() {
            @Override
            public void onSuccessResult(GetF2TopBarResponse getF2TopBarResponse) {
                if (getF2TopBarResponse != null && getF2TopBarResponse.isHasGeekSearchPrivilege()) {
                    FilterBarView.FilterTab filterTab = new FilterBarView.FilterTab("商圈", "area");
                    filterTab.privilege = true;
                    GeekSearchResultFragment.this.filterBar.insertRightTab(filterTab, 0);
                }
            }
        });
        // Created here because onViewCreated's initFilterBar resets both sets, so they must
        // already exist.
        this.positionFilters = new RecommendFilterParams();
        this.brandFilters = new RecommendFilterParams();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_search_result, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews(view);
    }

    private void initViews(View view) {
        this.filterBar = (FilterBarView) view.findViewById(R.id.filter_bar);
        initFilterBar();
        // Reuses child fragments the manager restored under "position" and "company", and adds
        // only those not yet added, so a re-created view does not stack duplicates in the
        // container.
        SearchPositionFragment savedPosition = (SearchPositionFragment) getChildFragmentManager().findFragmentByTag("position");
        this.positionFragment = savedPosition != null ? savedPosition : SearchPositionFragment.newInstance(null);
        SearchBrandFragment savedBrand = (SearchBrandFragment) getChildFragmentManager().findFragmentByTag("company");
        this.brandFragment = savedBrand != null ? savedBrand : SearchBrandFragment.newInstance(null);
        this.fragments = new ArrayList(2);
        this.fragments.add(this.positionFragment);
        this.fragments.add(this.brandFragment);
        Activity activity = this.activity;
        if (activity instanceof FragmentActivity) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            if (!this.positionFragment.isAdded()) {
                beginTransaction.add(R.id.ly_container, this.positionFragment, "position");
            }
            if (!this.brandFragment.isAdded()) {
                beginTransaction.add(R.id.ly_container, this.brandFragment, "company");
            }
            beginTransaction.commit();
        }
        // The company tab only appears here for type 2. For other types updateSearchParams adds it
        // later.
        if (this.searchType == 2 && this.filterBar.findLeftTab("company") == null) {
            this.filterBar.addLeftTab(new FilterBarView.FilterItem("搜公司", "company"));
        }
        // Left index 1 is the company tab, added just above. Index 0 is the position tab.
        this.filterBar.setLeftSelectedItem(this.searchType != 2 ? 0 : 1);
    }

    private void initFilterBar() {
        // Clears both filter sets and all tabs, leaving only "position" on the left and
        // "condition" on the right until others are added.
        this.positionFilters.reset();
        this.brandFilters.reset();
        this.filterBar.clearLeftTabs();
        this.filterBar.clearRightTabs();
        this.filterBar.addLeftTab(new FilterBarView.FilterItem("搜职位", "position"));
        this.filterBar.addRightTab(new FilterBarView.FilterTab("筛选", "condition"));
        this.filterBar.setOnLeftTabSelectListener(new FilterBarView.OnLeftTabSelectListener() {
            @Override
            public void onItemSelected(FilterBarLeftTabView view, String tag, boolean changed) {
                // Maps the tab tag to its index: "position" -> 0, "company" -> 1
                char index;
                int hashCode = tag.hashCode();
                // The hash check only narrows the match; equals decides it. Any other tag leaves
                // index at 65535 and nothing happens.
                if (hashCode != 747804969) {
                    if (hashCode == 950484093 && tag.equals("company")) {
                        index = 1;
                    } else {
                        index = 65535;
                    }
                } else if (tag.equals("position")) {
                    index = 0;
                } else {
                    index = 65535;
                }
                if (index != 0) {
                    if (index != 1) {
                        return;
                    }
                    GeekSearchResultFragment.this.switchTab(1);
                    return;
                }
                GeekSearchResultFragment.this.switchTab(0);
            }
        });
        this.filterBar.setOnRightTabSelectListener(new FilterBarView.OnRightTabSelectListener() {
            @Override
            public void onItemSelected(FilterBarRightTabView view, String tag) {
                if (TextUtils.equals(tag, "condition")) {
                    GeekSearchResultFragment fragment = GeekSearchResultFragment.this;
                    // Opens the picker with the current list's selected filter. Mode 2 is passed
                    // for positions and 3 for companies, the other way round from searchType, and
                    // the result returns under request 1000.
                    FilterFiltrateSelectActivity.startForResult(fragment, 1000, fragment.searchType == 3 ? GeekSearchResultFragment.this.positionFragment.getSelectedFilter() : GeekSearchResultFragment.this.brandFragment.getSelectedFilter(), GeekSearchResultFragment.this.searchType == 3 ? 2 : 3);
                    // Logs the event with the stored distance.
                    EventTracker.obtain().action("search-screen").param("p", GeekSearchResultFragment.this.distance).send();
                } else if (TextUtils.equals(tag, "area")) {
                    GeekSearchResultFragment.this.openAreaSelect();
                }
            }
        });
    }

    /**
     * Opens the area picker with the current list's district, subway and distance. With cityLevel
     * null it still opens and passes code 0 and a null name; only a city whose code is 0 stops it
     * with a tip.
     */
    private void openAreaSelect() {
        LevelBean levelBean = this.cityLevel;
        if (levelBean != null && levelBean.code == 0) {
            ToastUtils.showText(this.activity, getString(R.string.geek_string_search_country_tip));
        } else if (this.searchType == 3) {
            FilterAreaSelectActivity.start(this.activity, this.jobIntent, this.positionFilters.getFirstLevel(), this.positionFilters.getSecondLevel(), this.positionFilters.getDistanceLocation(), 1, this.cityLevel != null ? this.cityLevel.code : 0L, this.cityLevel != null ? this.cityLevel.name : null);
        } else {
            FilterAreaSelectActivity.start(this.activity, this.jobIntent, this.brandFilters.getFirstLevel(), this.brandFilters.getSecondLevel(), this.brandFilters.getDistanceLocation(), 1, this.cityLevel != null ? this.cityLevel.code : 0L, this.cityLevel != null ? this.cityLevel.name : null);
        }
    }

    /**
     * Index 0 shows positions and sets type 3. Index 1 shows companies and sets type 2. The filter
     * badge is restored from the shown fragment's own count, then the last search is rerun with
     * force false.
     */
    public void switchTab(int index) {
        Activity activity = this.activity;
        if (activity instanceof FragmentActivity) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            if (beginTransaction != null) {
                beginTransaction.hide(index == 0 ? this.brandFragment : this.positionFragment).show(index == 0 ? this.positionFragment : this.brandFragment).commit();
            }
        }
        if (index == 0) {
            this.searchType = 3;
            updateAreaFilter("condition", "筛选", this.positionFragment.filterCount, this.positionFragment.filterCount > 0);
            updatePositionFilter();
        } else if (index == 1) {
            this.searchType = 2;
            updateAreaFilter("condition", "筛选", this.brandFragment.filterCount, this.brandFragment.filterCount > 0);
            updateBrandFilter();
        }
        refreshSearch(this.searchSource, this.sortKey, this.searchType, this.distance, this.cityLevel, false);
    }

    public int getSearchType() {
        // Returns the type set by updateSearchParams, not the current tab's searchType.
        return this.originSearchType;
    }

    /**
     * True only when a current location exists, its city code differs from cityCode, and
     * filterText contains "附近".
     */
    public boolean isNearbyFilter(String filterText, long cityCode) {
        LocationService.LocationBean locationBean = LocationService.currentLocation;
        return (locationBean == null || LText.getLong(locationBean.localCityCode) == cityCode || TextUtils.isEmpty(filterText) || !filterText.contains("附近")) ? false : true;
    }

    /**
     * Stores all parameters first so later tab switches and picker results can reuse them. Types
     * other than 2, including 4, go to the position list with positionFilters. Nothing runs if the
     * target list is null.
     */
    public void refreshSearch(String keyword, String sortKey, int type, String distance, LevelBean city, boolean force) {
        this.searchSource = keyword;
        this.sortKey = sortKey;
        this.searchType = type;
        this.distance = distance;
        this.cityLevel = city;
        if (type != 2) {
            SearchPositionFragment searchPositionFragment = this.positionFragment;
            if (searchPositionFragment != null) {
                searchPositionFragment.search(keyword, sortKey, type, distance, city, force, this.positionFilters.getFirstLevel(), this.positionFilters.getSecondLevel(), this.positionFilters.getDistanceLocation());
                return;
            }
            return;
        }
        SearchBrandFragment searchBrandFragment = this.brandFragment;
        if (searchBrandFragment != null) {
            searchBrandFragment.search(keyword, sortKey, type, distance, city, force, this.brandFilters.getFirstLevel(), this.brandFilters.getSecondLevel(), this.brandFilters.getDistanceLocation());
        }
    }

    /**
     * Stores new parameters and clears both area filter sets but does not search. Type 4 removes
     * the company tab; any other type makes sure it exists. The left tab is then picked by tag, so
     * type 4 ends on "position" with no company tab.
     */
    public void updateSearchParams(String keyword, String sortKey, int type, String distance, LevelBean city, boolean force) {
        this.brandFilters.reset();
        this.positionFilters.reset();
        this.searchSource = keyword;
        this.sortKey = sortKey;
        this.searchType = type;
        this.originSearchType = type;
        this.distance = distance;
        this.cityLevel = city;
        FilterBarView.FilterItem companyItem = this.filterBar.findLeftTab("company");
        if (type == 4) {
            if (companyItem != null) {
                this.filterBar.removeLeftTab("company");
            }
        } else if (companyItem == null) {
            this.filterBar.addLeftTab(new FilterBarView.FilterItem("搜公司", "company"));
        }
        if (type == 2) {
            if (this.brandFragment != null) {
                this.filterBar.setLeftSelectItemByTag("company");
            }
        } else if (this.positionFragment != null) {
            this.filterBar.setLeftSelectItemByTag("position");
        }
    }

    @Override
    public void onCommendChanged(int from, String tag) {
        // Only a change with from 4 reloads the position list.
        if (!(from == 4)) {
            return;
        }
        SearchPositionFragment searchPositionFragment = this.positionFragment;
        if (searchPositionFragment == null) {
            return;
        }
        searchPositionFragment.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1000 is the condition picker opened from the right tab. Request 2 returns
        // district, distance and subway choices.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity) intent.getSerializableExtra("intent_condition_list");
                if (entity == null) {
                    return;
                }
                // The picked conditions belong to whichever fragment is current. The search then
                // reruns with force true.
                if (this.searchType == 3) {
                    this.positionFragment.setSelectedFilter(entity.selectedFilterBean);
                    this.positionFragment.filterCount = entity.selectedCount;
                } else if (this.searchType == 2) {
                    this.brandFragment.setSelectedFilter(entity.selectedFilterBean);
                    this.brandFragment.filterCount = entity.selectedCount;
                }
                // The search reruns before the condition badge shows the new count.
                refreshSearch(this.searchSource, this.sortKey, this.searchType, this.distance, this.cityLevel, true);
                updateAreaFilter("condition", "筛选", entity.selectedCount, entity.selectedCount > 0);
            } else if (requestCode == 2) {
                // Writes the picked district, subway and distance into the current list's filter
                // set and refreshes the area tab, then forces a new search.
                LevelBean districtLevel = (LevelBean) intent.getSerializableExtra("intent_district_data");
                DistanceLocationBean distanceLocationBean = (DistanceLocationBean) intent.getSerializableExtra("intent_distance_data");
                LevelBean subwayLevel = (LevelBean) intent.getSerializableExtra("intent_subway_data");
                if (this.searchType == 3) {
                    this.positionFilters.setFirstLevel(districtLevel);
                    this.positionFilters.setSecondLevel(subwayLevel);
                    this.positionFilters.setDistanceLocation(distanceLocationBean);
                    updatePositionFilter();
                } else if (this.searchType == 2) {
                    this.brandFilters.setFirstLevel(districtLevel);
                    this.brandFilters.setSecondLevel(subwayLevel);
                    this.brandFilters.setDistanceLocation(distanceLocationBean);
                    updateBrandFilter();
                }
                refreshSearch(this.searchSource, this.sortKey, this.searchType, this.distance, this.cityLevel, true);
            }
        }
    }

    /**
     * Does nothing when no right tab has the tag, for example "area" when the privilege was not
     * granted.
     */
    private void updateAreaFilter(String tag, String title, int count, boolean selected) {
        FilterBarView.FilterTab tab = this.filterBar.findRightTab(tag);
        if (tab != null) {
            tab.count = count;
            tab.title = title;
            tab.selected = selected;
            this.filterBar.refreshTabs();
        }
    }

    private void updatePositionFilter() {
        // buildSummary gives the title at index 0 and the count at index 1.
        String title = (String) this.positionFilters.buildSummary()[0];
        int count = ((Integer) this.positionFilters.buildSummary()[1]).intValue();
        // The area tab is marked when a level differs from the job intent's location or has sub levels chosen
        boolean selected = false;
        LevelBean firstLevel = this.positionFilters.getFirstLevel();
        if (firstLevel != null && ((this.jobIntent != null && this.jobIntent.locationIndex != firstLevel.code) || !LList.isEmpty(firstLevel.subLevelModeList))) {
            selected = true;
        }
        LevelBean secondLevel = this.positionFilters.getSecondLevel();
        if (secondLevel != null && ((this.jobIntent != null && this.jobIntent.locationIndex != secondLevel.code) || !LList.isEmpty(secondLevel.subLevelModeList))) {
            selected = true;
        }
        DistanceLocationBean distanceLocation = this.positionFilters.getDistanceLocation();
        if (distanceLocation != null && distanceLocation.distance != null && !LList.isEmpty(distanceLocation.distance.subLevelModeList)) {
            selected = true;
        }
        // With an empty summary title, the tab shows the stored city's name.
        if (TextUtils.isEmpty(title) && this.cityLevel != null) {
            title = this.cityLevel.name;
        }
        // A count of 1 shows as 0, so a summary of (title, 1) gives the tab no number, while its
        // selected state still comes from the checks above.
        if (count == 1) {
            count = 0;
        }
        updateAreaFilter("area", title, count, selected);
    }

    /**
     * Applies the same rules as updatePositionFilter to brandFilters.
     */
    private void updateBrandFilter() {
        String title = (String) this.brandFilters.buildSummary()[0];
        int count = ((Integer) this.brandFilters.buildSummary()[1]).intValue();
        boolean selected = false;
        LevelBean firstLevel = this.brandFilters.getFirstLevel();
        if (firstLevel != null && ((this.jobIntent != null && this.jobIntent.locationIndex != firstLevel.code) || !LList.isEmpty(firstLevel.subLevelModeList))) {
            selected = true;
        }
        LevelBean secondLevel = this.brandFilters.getSecondLevel();
        if (secondLevel != null && ((this.jobIntent != null && this.jobIntent.locationIndex != secondLevel.code) || !LList.isEmpty(secondLevel.subLevelModeList))) {
            selected = true;
        }
        DistanceLocationBean distanceLocation = this.brandFilters.getDistanceLocation();
        if (distanceLocation != null && distanceLocation.distance != null && !LList.isEmpty(distanceLocation.distance.subLevelModeList)) {
            selected = true;
        }
        if (TextUtils.isEmpty(title) && this.cityLevel != null) {
            title = this.cityLevel.name;
        }
        if (count == 1) {
            count = 0;
        }
        updateAreaFilter("area", title, count, selected);
    }

    /**
     * Returns to the position type and clears distance and city, then resets each child list.
     * Keyword, sort key and both area filter sets are kept.
     */
    public void resetSearch() {
        this.searchType = 3;
        this.distance = "";
        this.cityLevel = null;
        if (LList.isEmpty(this.fragments)) {
            return;
        }
        for (SearchBaseFragment searchBaseFragment : this.fragments) {
            if (searchBaseFragment != null) {
                searchBaseFragment.reset();
            }
        }
    }

    @Override
    public void releaseResources() {
        // Resets the lists before releasing the presenter.
        resetSearch();
        CommendPresenter commendPresenter = this.resultHelper;
        if (commendPresenter != null) {
            commendPresenter.release();
        }
    }
}

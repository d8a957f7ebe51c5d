package com.mitera.bradelia.module.main.fragment.manager.filter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.main.fragment.geek.GStudentFindFragment;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

/**
 * The place filters of the job seeker's first tab: the "nearby" left tab (jobs around the home
 * address, offered on the primary tab when the expectation has an address) and the area right
 * tab (the city's districts).
 */
public class StudentLocationFilter {
    /** The nearby list's filter type. */
    public static final int TYPE_NEARBY = 6;
    private static final String TAG_NEARBY = "nearby";

    private final GStudentFindFragment fragment;
    private final FilterBarView filterBar;
    private boolean nearbyChecked;

    public StudentLocationFilter(GStudentFindFragment fragment, FilterBarView filterBar) {
        this.fragment = fragment;
        this.filterBar = filterBar;
    }

    /**
     * Nearby is offered when the expectation has a home address (its POI title).
     */
    public boolean isNearbyEnabled() {
        return !TextUtils.isEmpty(getExpectAddressTitle());
    }

    /** Whether the nearby list is shown. */
    public boolean isNearbyChecked() {
        return nearbyChecked;
    }

    /** The home address the nearby list is measured from, or null. */
    public String getExpectAddressTitle() {
        JobIntentBean jobIntent = fragment.getJobIntent();
        return jobIntent == null ? null : jobIntent.poiTitle;
    }

    /**
     * The nearby tab was clicked: the list shows the jobs around the home address.
     */
    public void onLeftTabClick(FilterBarLeftTabView view, boolean active, JobIntentBean jobIntent) {
        nearbyChecked = true;
        fragment.switchTab(TYPE_NEARBY, true);
    }

    /**
     * The area tab was clicked: the district picker opens (or the city picker).
     */
    public void onRightTabClick(FilterBarRightTabView view, JobIntentBean jobIntent) {
        nearbyChecked = false;
        fragment.showAreaFilter();
    }

    /**
     * Adds the nearby tab when it is offered, removes it when not; a list of another type is no
     * longer nearby.
     */
    public void refresh() {
        boolean enabled = isNearbyEnabled();
        FilterBarView.FilterItem item = filterBar.findLeftTab(TAG_NEARBY);
        if (enabled && item == null) {
            filterBar.addLeftTab(new FilterBarView.FilterItem("附近", TAG_NEARBY));
        } else if (!enabled && item != null) {
            filterBar.removeLeftTab(TAG_NEARBY);
            nearbyChecked = false;
        }
        filterBar.refreshTabs();
    }

    /**
     * A page opened from the filters answered; a changed home address reloads the nearby list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Object extra,
                                 JobIntentBean jobIntent, int from) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (nearbyChecked && isNearbyEnabled()) {
            fragment.switchTab(TYPE_NEARBY, true);
        }
    }
}

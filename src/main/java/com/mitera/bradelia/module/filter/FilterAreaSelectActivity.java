/*
 * Lets the user pick a district, subway and distance filter for a list and returns the picks to
 * the caller. The static start methods pack the earlier choice, option sets and a city code into
 * intent extras. onCreate reads them back, falls back to the DataVersionManager tables for that
 * city code when options are missing, and passes options then choices to
 * DistrictSelectionPanelView. The panel's confirm callback sets the result and finishes.
 * Permission answers go to the LocationPermissionRequestUtils built in onCreate, so
 * onRequestPermissionsResult depends on onCreate having run.
 */
package com.mitera.bradelia.module.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.main.LocationPermissionRequestUtils;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.views.filter.bossf1.DistrictSelectionPanelView;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The area filter page of a list: the city's districts and business areas, its subway lines and
 * stations, and distances around a place, with the choice made before. On confirm it returns
 * RESULT_OK (request code 2) with the chosen district ("intent_district_data", a LevelBean), the
 * subway choice ("intent_subway_data", a LevelBean) and the distance ("intent_distance_data", a
 * DistanceLocationBean); what was not chosen is left out.
 */
public class FilterAreaSelectActivity extends BaseActivity {
    /** The request code the lists read the result under. */
    public static final int REQUEST_CODE = 2;
    /**
     * Callers read the result under these keys in onActivityResult, so renaming one breaks every
     * list that opens this page.
     */
    public static final String KEY_DISTRICT = "intent_district_data";
    public static final String KEY_SUBWAY = "intent_subway_data";
    public static final String KEY_DISTANCE = "intent_distance_data";

    /**
     * The keys below only carry data from the start methods to onCreate, so each must match on
     * both sides.
     */
    private static final String KEY_JOB = "intent_job_bean";
    private static final String KEY_JOB_INTENT = "intent_job_intent";
    private static final String KEY_SELECTED_DISTRICT = "intent_selected_district";
    private static final String KEY_SELECTED_SUBWAY = "intent_selected_subway";
    private static final String KEY_SELECTED_DISTANCE = "intent_selected_distance";
    private static final String KEY_DISTRICT_OPTIONS = "intent_district_options";
    private static final String KEY_DISTANCE_OPTIONS = "intent_distance_options";
    private static final String KEY_FROM = "intent_from";
    private static final String KEY_CITY_CODE = "intent_city_code";
    private static final String KEY_CITY_NAME = "intent_city_name";
    private static final String KEY_WITH_DISTANCE = "intent_with_distance";

    private DistrictSelectionPanelView panelView;
    private LocationPermissionRequestUtils permissionRequester;

    /**
     * Opens the page for the employer's list of a job: the options are the list's own area
     * options and distances (else the job's city's).
     */
    public static void start(Activity activity, JobBean job, LevelBean selectedDistrict,
                             DistanceLocationBean selectedDistance, LevelBean districtOptions,
                             DistanceLocationBean distanceOptions) {
        Intent intent = new Intent(activity, FilterAreaSelectActivity.class);
        intent.putExtra(KEY_JOB, job);
        intent.putExtra(KEY_SELECTED_DISTRICT, selectedDistrict);
        intent.putExtra(KEY_SELECTED_DISTANCE, selectedDistance);
        intent.putExtra(KEY_DISTRICT_OPTIONS, districtOptions);
        intent.putExtra(KEY_DISTANCE_OPTIONS, distanceOptions);
        // The employer's list always offers the distance tab.
        intent.putExtra(KEY_WITH_DISTANCE, true);
        if (job != null) {
            // Cast to long because onCreate reads this extra with getLongExtra, which returns its
            // default for an int extra, so the options would be looked up under city code 0.
            intent.putExtra(KEY_CITY_CODE, (long) job.locationIndex);
        }
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    /**
     * Opens the page for a job seeker's list: the options are those of the given city (cityCode
     * above 0), else of the expectation's city; withDistance offers the distance tab.
     */
    public static void start(Activity activity, JobIntentBean jobIntent, LevelBean selectedDistrict,
                             LevelBean selectedSubway, DistanceLocationBean selectedDistance, int from,
                             long cityCode, String cityName, boolean withDistance) {
        Intent intent = new Intent(activity, FilterAreaSelectActivity.class);
        intent.putExtra(KEY_JOB_INTENT, jobIntent);
        intent.putExtra(KEY_SELECTED_DISTRICT, selectedDistrict);
        intent.putExtra(KEY_SELECTED_SUBWAY, selectedSubway);
        intent.putExtra(KEY_SELECTED_DISTANCE, selectedDistance);
        intent.putExtra(KEY_FROM, from);
        // An explicit city wins, else the expectation's city. For example, cityCode 0 with
        // locationIndex 101 gives 101, and cityCode 0 with a null jobIntent gives 0.
        long code = cityCode > 0 ? cityCode : (jobIntent != null ? jobIntent.locationIndex : 0);
        intent.putExtra(KEY_CITY_CODE, code);
        // The name follows the same choice as the code, so the title names the city whose options
        // are loaded. A positive cityCode with a null cityName leaves the default title.
        intent.putExtra(KEY_CITY_NAME, cityCode > 0 ? cityName : (jobIntent != null ? jobIntent.locationName : null));
        intent.putExtra(KEY_WITH_DISTANCE, withDistance);
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    /** Same as the above with the distance tab offered. */
    public static void start(Activity activity, JobIntentBean jobIntent, LevelBean selectedDistrict,
                             LevelBean selectedSubway, DistanceLocationBean selectedDistance, int from,
                             long cityCode, String cityName) {
        // Delegates with withDistance true.
        start(activity, jobIntent, selectedDistrict, selectedSubway, selectedDistance, from, cityCode, cityName, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_area_select);
        Intent intent = getIntent();
        JobBean job = (JobBean) intent.getSerializableExtra(KEY_JOB);
        long cityCode = intent.getLongExtra(KEY_CITY_CODE, 0);
        String cityName = intent.getStringExtra(KEY_CITY_NAME);
        // The default is true, so an intent without this extra still gets the distance tab.
        boolean withDistance = intent.getBooleanExtra(KEY_WITH_DISTANCE, true);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(TextUtils.isEmpty(cityName) ? getString(R.string.filter_area_title) : cityName);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called on this path, so the caller gets RESULT_CANCELED and
                // keeps its filters.
                ActivityNavigator.finishActivity(FilterAreaSelectActivity.this, 3);
            }
        });

        // The list's own options, else the city's from the data config.
        DataVersionManager data = DataVersionManager.getInstance();
        LevelBean districtOptions = (LevelBean) intent.getSerializableExtra(KEY_DISTRICT_OPTIONS);
        if (districtOptions == null) {
            // Only district options fall back here. Subway options always come from the config,
            // and the employer's start passes none of its own.
            districtOptions = data.getBusinessDistrictByCode(cityCode);
        }
        LevelBean subwayOptions = data.getSubwayLevelByCode(cityCode);
        DistanceLocationBean distanceOptions = null;
        // When withDistance is false, distanceOptions stays null and no distance options are
        // passed to the panel.
        if (withDistance) {
            distanceOptions = (DistanceLocationBean) intent.getSerializableExtra(KEY_DISTANCE_OPTIONS);
            if (distanceOptions == null) {
                // The config gives a bare LevelBean. It is wrapped in a new DistanceLocationBean
                // with only distance set, and a city without distances leaves distanceOptions
                // null.
                LevelBean distance = data.getDistanceLevelByCode(cityCode);
                if (distance != null) {
                    distanceOptions = new DistanceLocationBean();
                    distanceOptions.distance = distance;
                }
            }
        }

        // Kept in a field because onRequestPermissionsResult must reach this same instance to
        // finish the location request.
        permissionRequester = new LocationPermissionRequestUtils(this);
        panelView = findViewById(R.id.district_panel);
        panelView.setLocationPermissionRequestUtils(permissionRequester);
        panelView.setFilterData(districtOptions, subwayOptions, distanceOptions, job);
        // Called after setFilterData, so the panel gets its options before the earlier choice.
        panelView.restoreSelection((LevelBean) intent.getSerializableExtra(KEY_SELECTED_DISTRICT),
                (LevelBean) intent.getSerializableExtra(KEY_SELECTED_SUBWAY),
                (DistanceLocationBean) intent.getSerializableExtra(KEY_SELECTED_DISTANCE));
        panelView.setListener(new DistrictSelectionPanelView.SelectionListener() {
            @Override
            public void onSelectionConfirmed(LevelBean districtSelections, LevelBean subwaySelections,
                                             DistanceLocationBean distanceSelections) {
                // Each pick is put even when null, so the caller reads null for a kind that was
                // not chosen.
                Intent data = new Intent();
                data.putExtra(KEY_DISTRICT, districtSelections);
                data.putExtra(KEY_SUBWAY, subwaySelections);
                data.putExtra(KEY_DISTANCE, distanceSelections);
                // setResult must come before finishing, or the caller would not get the data.
                setResult(RESULT_OK, data);
                ActivityNavigator.finishActivity(FilterAreaSelectActivity.this, 3);
            }

            // Picks made this way are ignored, so nothing is returned until the confirm callback
            // fires.
            @Override
            public void onSelectionConfirmedWithIndex(LevelBean districtSelections, LevelBean subwaySelections,
                                                      DistanceLocationBean distanceSelections, int selectionType) {
                // Only the confirm button returns a choice.
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On success the found location goes straight to the panel. On failure the requester's
        // permission dialog is shown instead.
        permissionRequester.onPermissionResult(requestCode, permissions, grantResults,
                new LocationPermissionRequestUtils.LocationResultListener() {
                    @Override
                    public void onLocationFound(LocationService.LocationBean location) {
                        panelView.onLocationSelected(location);
                    }

                    @Override
                    public void onLocationFailed() {
                        permissionRequester.showPermissionDialog();
                    }
                });
    }
}

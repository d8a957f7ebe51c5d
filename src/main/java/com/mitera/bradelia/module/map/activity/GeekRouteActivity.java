/*
 * Shows a map of the way to a destination passed in the launching intent, starting from the user's
 * home address or else from the current device location, with tabs for bus, ride, walk and drive
 * routes. onCreate checks the extras, binds the views and sets up the map and a RouteSearch.
 * searchAllRoutes then fires four asynchronous queries, and their listener stores each result and
 * fills in the tab times. The bus reply always switches to the bus tab, and selectTransportTab
 * redraws the map and path rows for the chosen tab. Without a home address, onStart asks for
 * location permission and a LocationService supplies the start point; adding an address goes
 * through SettingHomeAddressActivity and comes back in onActivityResult, which restarts the
 * searches.
 */
package com.mitera.bradelia.module.map.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.main.activity.SettingHomeAddressActivity;
import com.mitera.bradelia.module.map.adapter.MapAppAdapter;
import com.mitera.bradelia.module.map.entity.RoutePathInfo;
import com.mitera.bradelia.module.map.overlay.BusRouteOverlay;
import com.mitera.bradelia.module.map.overlay.DriveRouteOverlay;
import com.mitera.bradelia.module.map.overlay.RideRouteOverlay;
import com.mitera.bradelia.module.map.overlay.WalkRouteOverlay;
import com.mitera.bradelia.module.map.utils.MapRouteUtils;
import com.mitera.bradelia.module.map.view.GeekRoutePathItem;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.AppInfoUtils;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;

/**
 * 顶部地图，底部是公交（地铁），自驾，步行等的切换所生成的路线
 */
public class GeekRouteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LocationService.LocationCallback {
    private static final String TAG = GeekRouteActivity.class.getSimpleName();
    /**
     * Extra key for the job id, written by launch and read back in readIntentExtras; jobId is then
     * sent with every tracked event.
     */
    private static final String jobIdExtraKey = ConfigKeys.packageName + ".KEY_JOB_ID";
    /**
     * Extra key for the source string; launch and readIntentExtras both use this same constant, so
     * they stay in step.
     */
    private static final String sourceExtraKey = ConfigKeys.packageName + "";
    /**
     * Mode codes passed to searchRoute to pick the query type; they do not match transportMode,
     * which runs 0 to 3 in the order bus, ride, walk, drive.
     */
    private final int busMode = 1;//公交
    private final int driveMode = 2;//自驾
    private final int walkMode = 3;//步行
    private final int rideMode = 4;//骑行
    private MTextView locationFailedText;
    private FrameLayout locationFailedLayout;
    private MapView mapView;
    private AMap aMap;
    private BottomViewDialog bottomDialog;
    private View badgeView;
    private TextView addAddressButton;
    private RouteSearch routeSearch;
    /**
     * Latest result for each mode, null until its search succeeds; the matching show method falls
     * back to the no-path error while it is null. Drive, walk and ride results are stored only
     * when they hold a path, but the bus result is stored on any success so its start and end can
     * still be marked.
     */
    private BusRouteResult busRouteResult;
    private DriveRouteResult driveRouteResult;
    private WalkRouteResult walkRouteResult;
    private RideRouteResult rideRouteResult;
    //目的地
    private LatLonPoint targetPoint;
    //家庭住址
    private LatLonPoint homePoint;
    /**
     * Device location from LocationService; searchRoute starts from it only when homePoint is
     * null.
     */
    private LatLonPoint currentPoint;
    //跳转进来的地址
    private String address;
    //跳转进来的城市
    private String city;
    //跳转进来的来源
    private String source;
    //职位id
    private long jobId;
    private ImageView loadingImage;
    private BottomButtonView bottomButtonView;
    private LinearLayout pathContainer;
    private View busLayout;
    private View bikeLayout;
    private View walkLayout;
    private View driveLayout;
    private TextView busTimeText;
    private TextView bikeTimeText;
    private TextView walkTimeText;
    private TextView driveTimeText;
    private TextView busModeText;
    private TextView bikeModeText;
    private TextView walkModeText;
    private TextView driveModeText;
    private LocationService locationService;
    private ServerGeekHomeAddressInfoBean homeAddress;
    //选择的出行方式，0.公交，1.骑行，2.步行，3.自驾
    private int transportMode = 0;
    /**
     * Up to three distinct bus paths picked in onBusRouteSearched, in the order shortest time,
     * least walking, fewest steps; repeats are dropped, so it can hold only one or two. Positions
     * match the rows built in showBusRoutes.
     */
    private List<BusPath> busPaths = new ArrayList<>(3);
    /**
     * Index of the bus row drawn on the map; it is not reset when a new bus reply refills
     * busPaths, and setPathsExpanded keeps this row visible when collapsing.
     */
    private int selectedPathIndex;

    /**
     * Whether all bus rows are shown or only the selected one; toggled by the drag handle.
     */
    private boolean pathsExpanded = true;

    //出发地说明
    private TextView fromText;
    //选择的类型
    private List<Integer> pathTypes = Arrays.asList(1, 3, 2);

    /**
     * Packs the destination, home-address bean, job id and source under the keys readIntentExtras
     * reads, and starts for result with request code 1000.
     */
    public static void launch(Context context, String address, String city, double latitude, double longitude, ServerGeekHomeAddressInfoBean geekHomeAddressInfo, long jobId, String source) {
        Intent intent = new Intent(context, GeekRouteActivity.class);
        intent.putExtra("com.mitera.bradelia.Address", address);
        intent.putExtra("com.mitera.bradelia.Latitude", latitude);
        intent.putExtra("com.mitera.bradelia.Longitude", longitude);
        intent.putExtra("com.mitera.bradelia.City", city);
        intent.putExtra(sourceExtraKey, source);
        intent.putExtra("geekhomeaddressinfo", geekHomeAddressInfo);
        intent.putExtra(jobIdExtraKey, jobId);

        ActivityNavigator.startActivityForResult(context, intent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before setContentView, so bad input finishes the activity without
        // inflating the layout or creating the map; mapView then stays null, which is why the
        // lifecycle forwards check it.
        boolean canStart = readIntentExtras();
        if (!canStart) {
            ActivityNavigator.finishActivity(this, 0);
            return;
        }

        makeStatusBarTransparent();
        applyStatusBarStyle();
        setContentView(R.layout.geek_activity_route);
        bindViews();
        // The MapView must get onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        // Loading stays up until a bus reply or a route error calls hideLoading.
        showLoading();
        initMap();
    }

    /**
     * Sets up the map and route search, then picks one of three start states. With a home address
     * it searches at once. With location permission it only shows the locating state, since
     * onStart starts the locating. Otherwise it tracks type 1 and shows the no-address error with
     * an add-address button.
     */
    private void initMap() {
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        routeSearch = new RouteSearch(this);
        // The listener must be attached before any searchRoute call, because every result arrives
        // through it.
        routeSearch.setRouteSearchListener(routeSearchListener);
        if (hasHomeAddress()) {
            showHomeAddressState();
            searchAllRoutes();
        } else {
            if (hasLocationPermission()) {
                showLocatingState();
            } else {
                trackTransportation(1);
                showRouteError(LocationError.NO_ADDRESS);
            }
        }
    }

    private void showLocatingState() {
        fromText.setText(R.string.geek_string_route_from_location);
        addAddressButton.setText(R.string.geek_string_route_add_address);
        badgeView.setVisibility(View.VISIBLE);
        bottomButtonView.setVisibility(View.GONE);
    }

    /**
     * Redraws the map and rows for transportMode and highlights that tab's time and mode texts.
     * progress is the tracked tab number: bus 1, ride 2, walk 3, drive 4. A transportMode outside
     * 0 to 3 leaves progress at 0 and only makes pathContainer visible.
     */
    private void selectTransportTab() {
        // Shown first; showRouteError, reached from the show methods, hides it again when the tab
        // has no path.
        pathContainer.setVisibility(View.VISIBLE);
        int progress = 0;
        if (transportMode == 0) {
            progress = 1;
            showBusRoutes();
            busTimeText.setActivated(true);
            busModeText.setActivated(true);
            driveTimeText.setActivated(false);
            driveModeText.setActivated(false);
            walkTimeText.setActivated(false);
            walkModeText.setActivated(false);
            bikeTimeText.setActivated(false);
            bikeModeText.setActivated(false);

        } else if (transportMode == 1) {
            progress = 2;

            showRideRoute();

            busTimeText.setActivated(false);
            driveTimeText.setActivated(false);
            walkTimeText.setActivated(false);
            bikeTimeText.setActivated(true);
            busModeText.setActivated(false);
            driveModeText.setActivated(false);
            walkModeText.setActivated(false);
            bikeModeText.setActivated(true);
        } else if (transportMode == 2) {
            progress = 3;

            showWalkRoute();

            busTimeText.setActivated(false);
            driveTimeText.setActivated(false);
            walkTimeText.setActivated(true);
            bikeTimeText.setActivated(false);
            busModeText.setActivated(false);
            driveModeText.setActivated(false);
            walkModeText.setActivated(true);
            bikeModeText.setActivated(false);
        } else if (transportMode == 3) {
            progress = 4;
            showDriveRoute();

            busTimeText.setActivated(false);
            driveTimeText.setActivated(true);
            walkTimeText.setActivated(false);
            bikeTimeText.setActivated(false);
            busModeText.setActivated(false);
            driveModeText.setActivated(true);
            walkModeText.setActivated(false);
            bikeModeText.setActivated(false);
        }

        EventTracker.obtain().action("transportation-switch")
                .param("", jobId)
                .param("", String.valueOf(progress))
                .send();

    }

    /**
     * Draws the first ride path and lists it as one row with duration and distance. With a single
     * row and no listener, the drag handle is hidden and the row cannot be chosen.
     */
    private void showRideRoute() {
        // Clearing removes every overlay and marker, including the location marker from
        // onLocationResolved, so only the chosen route remains.
        aMap.clear();
        if (rideRouteResult != null) {
            RidePath ridePath = rideRouteResult.getPaths().get(0);

            final RideRouteOverlay overlay = new RideRouteOverlay(this,
                    aMap, ridePath, rideRouteResult.getStartPos(),
                    rideRouteResult.getTargetPos());
            overlay.removeFromMap();
            overlay.addToMap();
            overlay.setNodeIconVisibility(false);
            overlay.zoomToSpan();

            final String distanceString = MapRouteUtils.formatDistance((int) ridePath.getDistance());
            // Row text has the shape duration(distance), formatted by MapRouteUtils from the
            // path's values cast to int.
            final String timer = MapRouteUtils.formatDuration((int) ridePath.getDuration()) + "(" + distanceString + ")";
            List<RoutePathInfo> pathInfoList = Arrays.asList(new RoutePathInfo(getString(R.string.geek_string_map_navigation_best_way), timer));
            showPathList(pathInfoList, null);
        } else {
            showRouteError(LocationError.NONE_PATH);
        }
    }

    /**
     * Same flow as showRideRoute for the first walk path, plus a toast for a long walk.
     */
    private void showWalkRoute() {
        aMap.clear();
        if (walkRouteResult != null) {
            WalkPath walkPath = walkRouteResult.getPaths().get(0);

            WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
            walkRouteOverlay.setNodeIconVisibility(false);
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay.addToMap();
            walkRouteOverlay.zoomToSpan();
            final int distance = (int) walkPath.getDistance();
            final int duration = (int) walkPath.getDuration();
            // 10 * 4 * 60 is 2400 in the path's duration units; a longer walk is still drawn and
            // listed, and the toast is the only difference.
            if (duration > 10 * 4 * 60) {
                T.ss(R.string.geek_string_route_walk_too_long);
            }

            final String distanceString = MapRouteUtils.formatDistance(distance);
            final String timer = MapRouteUtils.formatDuration(duration) + "(" + distanceString + ")";
            List<RoutePathInfo> pathInfoList = Arrays.asList(new RoutePathInfo(getString(R.string.geek_string_map_navigation_best_way), timer));
            showPathList(pathInfoList, null);
        } else {
            showRouteError(LocationError.NONE_PATH);
        }
    }

    /**
     * Same flow for the first drive path; the overlay gets no waypoints and a single-color line.
     */
    private void showDriveRoute() {
        //自驾
        aMap.clear();
        if (driveRouteResult != null) {
            DrivePath drivePath = driveRouteResult.getPaths().get(0);

            DriveRouteOverlay overlay = new DriveRouteOverlay(this, aMap, drivePath, driveRouteResult.getStartPos(),
                    driveRouteResult.getTargetPos(), null);
            overlay.setNodeIconVisibility(false);
            overlay.setColorfulLine(false);
            overlay.removeFromMap();
            overlay.addToMap();
            overlay.zoomToSpan();

            final int distance = (int) drivePath.getDistance();
            final long duration = drivePath.getDuration();
            // The closing parenthesis goes on the distance here instead of on the whole string,
            // which still gives the same duration(distance) text as the other modes.
            final String distanceString = MapRouteUtils.formatDistance(distance) + ")";
            final String timer = MapRouteUtils.formatDuration((int) duration) + "(" + distanceString;
            List<RoutePathInfo> pathInfoList = Arrays.asList(new RoutePathInfo(getString(R.string.geek_string_map_navigation_best_way), timer));
            showPathList(pathInfoList, null);
        } else {
            showRouteError(LocationError.NONE_PATH);
        }
    }

    /**
     * Builds one row per stored bus path, each with a title, a type from pathTypes and a detail
     * line, and makes a row tap select that path and collapse the list. The list then starts
     * expanded and the map shows the path at selectedPathIndex. With no paths, it draws the start
     * and end markers when a result exists and shows the no-path error.
     */
    private void showBusRoutes() {
        aMap.clear();
        List<RoutePathInfo> pathInfoList = new ArrayList<>(3);
        for (int index = 0; index < LList.getCount(busPaths); index++) {
            BusPath path = LList.getElement(busPaths, index);
            pathInfoList.add(new RoutePathInfo(MapRouteUtils.getBusPathTitle(path), LList.getElement(pathTypes, index), MapRouteUtils.getBusPathDetail(path)));
        }
        if (!LList.isEmpty(pathInfoList)) {
            showPathList(pathInfoList, new PathSelectListener() {
                @Override
                public void onPathSelected(int position) {
                    selectBusPath(position);
                    setPathsExpanded(false);
                }
            });
            // Expanded before drawing so every row is visible after a tab switch or a new search.
            setPathsExpanded(true);
            // Draws the remembered row; showBusPath returns after clearing when it gets no path.
            selectBusPath(selectedPathIndex);
        } else {
            if (busRouteResult != null) {
                showBusRouteOverview();
            }
            showRouteError(LocationError.NONE_PATH);
        }
    }

    /**
     * Remembers the index for setPathsExpanded and draws that path.
     */
    private void selectBusPath(int index) {
        selectedPathIndex = index;

        BusPath path = LList.getElement(busPaths, index);
        showBusPath(path);
    }

    /**
     * Redraws the map for one bus path; it needs busRouteResult for the start and end positions
     * and only clears the map when either is missing.
     */
    private void showBusPath(BusPath path) {
        aMap.clear();
        if (busRouteResult == null || path == null) {
            return;
        }
        BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, path
                , busRouteResult.getStartPos(), busRouteResult.getTargetPos());
        routeOverlay.removeFromMap();
        routeOverlay.setNodeIconVisibility(false);
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();
    }

    /**
     * Passes no path, so only start and end markers are added and the camera spans them; used when
     * a bus search succeeded without any path.
     */
    private void showBusRouteOverview() {
        aMap.clear();
        if (busRouteResult == null) {
            return;
        }
        BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, null
                , busRouteResult.getStartPos(), busRouteResult.getTargetPos());
        routeOverlay.removeFromMap();
        routeOverlay.setNodeIconVisibility(false);
        routeOverlay.addStartAndEndMarker();
        routeOverlay.zoomToSpan();
    }

    /**
     * Replaces all rows in pathContainer and hides the error and loading layout. The drag handle
     * shows only for more than one row. A null listener leaves rows without click handling;
     * otherwise each row reports its own index, captured per loop pass.
     */
    private void showPathList(List<RoutePathInfo> pathInfoList, PathSelectListener listener) {
        pathContainer.removeAllViews();
        hideLocationFailed();
        if (!LList.isEmpty(pathInfoList)) {
            View dragView = findViewById(R.id.view_handle);
            dragView.setVisibility(LList.getCount(pathInfoList) > 1 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < LList.getCount(pathInfoList); i++) {
                RoutePathInfo routePathInfo = LList.getElement(pathInfoList, i);
                GeekRoutePathItem item = new GeekRoutePathItem(GeekRouteActivity.this);
                if (listener != null) {
                    final int index = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onPathSelected(index);
                            }
                        }
                    });
                }
                item.setData(routePathInfo.title, routePathInfo.type, routePathInfo.detail);
                pathContainer.addView(item);
            }
        }
    }

    /**
     * Reads all launch extras and returns false when the destination is unusable. homePoint is set
     * only when the home-address bean reports an address.
     */
    private boolean readIntentExtras() {
        Intent intent = getIntent();
        address = intent.getStringExtra("com.mitera.bradelia.Address");
        city = intent.getStringExtra("com.mitera.bradelia.City");
        source = intent.getStringExtra(sourceExtraKey);
        homeAddress = (ServerGeekHomeAddressInfoBean) intent.getSerializableExtra("geekhomeaddressinfo");
        if (hasHomeAddress()) {
            homePoint = new LatLonPoint(homeAddress.latitude, homeAddress.longitude);
        }
        double latitude = intent.getDoubleExtra("com.mitera.bradelia.Latitude", 0);
        double longitude = intent.getDoubleExtra("com.mitera.bradelia.Longitude", 0);
        jobId = intent.getLongExtra(jobIdExtraKey, 0);
        // The destination needs a non-empty address and both coordinates strictly between 0 and
        // 180: 39.9, 116.4 passes, while a longitude of 0, as from a missing extra, or of -73.9
        // fails and a toast is shown.
        if (LText.empty(address) || latitude <= 0 || longitude <= 0 || latitude >= 180 || longitude >= 180) {
            T.ss(getString(R.string.string_address_latlon_null));
            return false;
        }
        targetPoint = new LatLonPoint(latitude, longitude);
        return true;
    }

    /**
     * Looks up the views, wires the four tabs, the drag handle, the navigation button and the
     * error text to onClick, fills in the destination text and sends the page event. It must run
     * after setContentView and before showLoading, which uses these views.
     */
    private void bindViews() {
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        bottomButtonView = (BottomButtonView) findViewById(R.id.bottom_button_view);
        pathContainer = (LinearLayout) findViewById(R.id.ly_container);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        badgeView = findViewById(R.id.view_badge);
        busLayout = findViewById(R.id.fl_bus);
        bikeLayout = findViewById(R.id.fl_bike);
        walkLayout = findViewById(R.id.fl_walk);
        driveLayout = findViewById(R.id.fl_drive);
        busTimeText = (TextView) findViewById(R.id.tv_bus_time);
        bikeTimeText = (TextView) findViewById(R.id.tv_bike_time);
        walkTimeText = (TextView) findViewById(R.id.tv_walk_time);
        driveTimeText = (TextView) findViewById(R.id.tv_drive_time);
        busModeText = (TextView) findViewById(R.id.tv_bus_mode);
        bikeModeText = (TextView) findViewById(R.id.tv_bike_mode);
        walkModeText = (TextView) findViewById(R.id.tv_walk_mode);
        driveModeText = (TextView) findViewById(R.id.tv_drive_mode);
        busLayout.setOnClickListener(this);
        bikeLayout.setOnClickListener(this);
        walkLayout.setOnClickListener(this);
        driveLayout.setOnClickListener(this);
        MTextView addressTargetText = (MTextView) findViewById(R.id.tv_target);
        addAddressButton = (TextView) findViewById(R.id.btn_add_address);
        fromText = ((TextView) findViewById(R.id.tv_from));
        findViewById(R.id.view_handle).setOnClickListener(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map_view);
        addressTargetText.setText(address);

        locationFailedText = (MTextView) findViewById(R.id.tv_location_failed);
        locationFailedLayout = (FrameLayout) findViewById(R.id.tv_location_failed_ll);
        locationFailedText.setOnClickListener(this);
        // This button and the bottom button set in showRouteError open the same address screen.
        addAddressButton.setOnClickListener(addAddressClickListener);

        // 参数：jobId、是否有家庭住址（1 有，2 无）、来源
        EventTracker.obtain().action("detail-map-address")
                .param("", jobId)
                .param("", hasHomeAddress() ? 1 : 2)
                .param("", source)
                .send();
    }

    /**
     * True only when a bean was passed in and it reports an address; this decides whether onStart
     * asks for location.
     */
    private boolean hasHomeAddress() {
        return homeAddress != null && homeAddress.hasAddress();
    }

    /**
     * Home-address start state: shows the rows and tabs, hides the badge and bottom button, and
     * labels the button as edit.
     */
    private void showHomeAddressState() {
        fromText.setText(R.string.geek_string_route_from_address);
        addAddressButton.setText(R.string.geek_string_route_edit_address);
        badgeView.setVisibility(View.GONE);
        bottomButtonView.setVisibility(View.GONE);
        pathContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.ly_tabs).setVisibility(View.VISIBLE);
    }

    /**
     * Handles the LocationService reply: resolves the start point, stops the service on failure,
     * then drops the callback and the reference so no later location is delivered and
     * startLocating can create a new service.
     */
    @Override
    public void onLocationCallback(boolean isSuccess, LocationService.LocationBean location) {
        onLocationResolved(location);
        if (locationService != null) {
            if (!isSuccess) {
                locationService.stopLocation();
            }
            locationService.setLocationCallback(null);
            locationService = null;
        }
        // Closes the dialog opened by startLocating.
        dismissProgressDialog();
    }

    /**
     * Centres on the destination. With a location it marks the device position, fits both points
     * in view with padding 10 and starts the searches from that point. With a null location only
     * the camera move happens.
     */
    private void onLocationResolved(LocationService.LocationBean location) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(targetPoint.getLatitude(), targetPoint.getLongitude())));
        if (location != null) {
            // Stored before searchAllRoutes, which starts from it when homePoint is null.
            currentPoint = new LatLonPoint(location.latitude, location.longitude);
            addMarker(location.latitude, location.longitude, R.mipmap.ic_location_mark);
            LatLng centerLatLng = new LatLng(targetPoint.getLatitude(), targetPoint.getLongitude());
            LatLng currentLatLng = new LatLng(location.latitude, location.longitude);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(centerLatLng)
                    .include(currentLatLng)
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            searchAllRoutes();
        }
    }

    private void hideLocationFailed() {
        locationFailedLayout.setVisibility(View.GONE);
    }

    /**
     * Stops the loading animation, hides the rows and shows the message for the error code.
     * NO_PERMISSION and NO_ADDRESS show the same text; NO_ADDRESS also hides the tabs and shows
     * the add-address button.
     */
    private void showRouteError(int error) {
        hideLoading();
        pathContainer.setVisibility(View.GONE);
        locationFailedLayout.setVisibility(View.VISIBLE);
        locationFailedText.setVisibility(View.VISIBLE);
        if (error == LocationError.NONE_PATH) {
            locationFailedText.setText(R.string.geek_string_route_none_path);
        } else if (error == LocationError.NO_PERMISSION) {
            locationFailedText.setText("未开启位置授权\n可添加住址查看交通方案");
        } else if (error == LocationError.NO_ADDRESS) {
            locationFailedText.setText("未开启位置授权\n可添加住址查看交通方案");
            findViewById(R.id.ly_tabs).setVisibility(View.GONE);
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setSingleButton(R.string.geek_string_route_add_address, addAddressClickListener);
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(GeekRouteActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for fine location with request code 900 when it is missing. It returns the state from
     * before asking, so a first call returns false and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean requestLocationPermission() {
        boolean hasLocationPermission = hasLocationPermission();
        if (!hasLocationPermission) {
            ActivityCompat.requestPermissions(GeekRouteActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 900);
        }
        return hasLocationPermission;
    }

    /**
     * For request 900 with one result: if a rationale should be shown, the permission error
     * appears; otherwise locating starts only when the permission is now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 900) {
            if (grantResults.length == 1) {
                String permission = permissions[0];
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    showRouteError(LocationError.NO_PERMISSION);
                } else {
                    if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        startLocating();
                    }
                }
            } else {
                L.e(TAG, "");
            }
        }
    }

    /**
     * Switches to the locating state, shows a progress dialog and starts one LocationService;
     * while a service is still held, further calls only redo the state and the dialog.
     */
    private void startLocating() {
        showLocatingState();
        showProgressDialog("获取定位信息中...");
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            locationService.setLocationCallback(GeekRouteActivity.this);
            locationService.startLocation();
        }
    }

    /**
     * Runs on every start, after initMap the first time. Without a home address it asks for
     * permission, and it starts locating when permission is already granted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!hasHomeAddress()) {
            boolean hasPermission = requestLocationPermission();
            if (hasPermission && hasLocationPermission()) {
                startLocating();
            }
        }
    }

    /**
     * The map view follows the activity lifecycle; each forward checks for null because onCreate
     * may return before bindViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Adds a marker centred on the point with the given drawable; onLocationResolved uses it for
     * the device location.
     */
    private void addMarker(double latitude, double longitude, int resId) {
        LatLng location = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .anchor(0.5f, 0.5f));
    }

    /**
     * Routes clicks by view id: navigation opens a map app and is tracked, the handle toggles the
     * bus rows, and each tab sets transportMode and redraws through selectTransportTab.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_navigation) {
            openNavigationApp();
            EventTracker.obtain().action("guide-click")
                    .param("", String.valueOf(jobId))
                    .send();

        } else if (i == R.id.view_handle) {
            setPathsExpanded(!pathsExpanded);

        } else if (i == R.id.fl_bus) {
            transportMode = 0;
            selectTransportTab();

        } else if (i == R.id.fl_bike) {
            transportMode = 1;
            selectTransportTab();

        } else if (i == R.id.fl_walk) {
            transportMode = 2;
            selectTransportTab();

        } else if (i == R.id.fl_drive) {
            transportMode = 3;
            selectTransportTab();
        }
    }

    /**
     * Shows or hides every row except selectedPathIndex. With one row or none, nothing changes,
     * pathsExpanded included, so the handle toggle then has no effect.
     */
    private void setPathsExpanded(boolean expanded) {
        if (pathContainer.getChildCount() > 1) {
            for (int idx = 0; idx < pathContainer.getChildCount(); idx++) {
                if (idx != selectedPathIndex) {
                    pathContainer.getChildAt(idx).setVisibility(expanded ? View.VISIBLE : View.GONE);
                }
            }
            pathsExpanded = expanded;
        }
    }

    /**
     * Starts the four searches without waiting; replies can come in any order, and only the bus
     * reply changes the selected tab.
     */
    private void searchAllRoutes() {
        searchRoute(busMode, 0);
        searchRoute(rideMode, 0);
        searchRoute(walkMode, 0);
        searchRoute(driveMode, 0);
    }

    /**
     * No map app gives a toast, and exactly one non-null app is launched directly. Any other case,
     * including a single null entry, shows the chooser dialog.
     */
    private void openNavigationApp() {
        List<AppInfoUtils.AppInfoEntity> mapApps = MapRouteUtils.getMapApps(this, targetPoint, address);
        int appCount = LList.getCount(mapApps);
        if (appCount == 0) {
            T.ss(getString(R.string.string_no_map_app_installed));
            return;
        }
        if (appCount == 1) {
            AppInfoUtils.AppInfoEntity mapApp = LList.getElement(mapApps, 0);
            if (mapApp != null) {
                startActivity(mapApp.mapIntent);
                return;
            }
        }
        showMapAppChooser(mapApps);
    }

    /**
     * Dismisses any earlier dialog so only one chooser is on screen, then shows a grid backed by
     * MapAppAdapter whose item clicks reach onItemClick.
     */
    private void showMapAppChooser(List<AppInfoUtils.AppInfoEntity> mapApps) {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_map_apps, null);
        GridView mapAppsGridView = (GridView) contentView.findViewById(R.id.gv_map_apps);
        mapAppsGridView.setOnItemClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMapAppChooser();
            }
        });
        mapAppsGridView.setAdapter(new MapAppAdapter(this, mapApps));
        bottomDialog = new BottomViewDialog(GeekRouteActivity.this, R.style.BottomViewTheme_Defalut, contentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }


    private void dismissMapAppChooser() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    /**
     * Reads the tapped entry from the adapter, launches its intent and closes the chooser.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfoUtils.AppInfoEntity mapApp = (AppInfoUtils.AppInfoEntity) parent.getAdapter().getItem(position);
        startActivity(mapApp.mapIntent);
        dismissMapAppChooser();
    }

    /**
     * Handles request 1000 from the address screen. A result is used when either coordinate is
     * non-zero, so 0,0 counts as no address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            if (latitude != 0 || longitude != 0) {
                updateHomeAddress(latitude, longitude);
            }
        }
    }

    /**
     * Makes the new home point the start of every search, since searchRoute prefers homePoint over
     * currentPoint, sets the bean's status to 1 when a bean exists, and switches to the
     * home-address state.
     */
    private void updateHomeAddress(double latitude, double longitude) {
        homePoint = new LatLonPoint(latitude, longitude);
        if (homeAddress != null) {
            homeAddress.status = 1;
        }
        showHomeAddressState();
        searchAllRoutes();
    }

    /**
     * Opens the home-address screen with the cached job intent, the job id and the value 2, for
     * request 1000, and tracks the tap.
     */
    private View.OnClickListener addAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JobIntentBean jobIntent = JobIntentCache.getJobIntent();
            Intent intent = SettingHomeAddressActivity.createIntent(GeekRouteActivity.this, jobIntent, jobId, 2);
            ActivityNavigator.startActivityForResult(GeekRouteActivity.this, intent, 1000);

            EventTracker.obtain().action("geek-location-update")
                    .param("", String.valueOf(jobId))
                    .send();
        }
    };

    /**
     * Builds a query from the start point to targetPoint for one mode and runs it asynchronously;
     * the reply comes back in routeSearchListener. homePoint wins over currentPoint, and with
     * neither set it toasts and returns. Bus queries also pass the city from the intent.
     */
    private void searchRoute(int mode, int strategy) {
        if (homePoint == null && currentPoint == null) {
            T.ss("");
            return;
        }
        if (targetPoint == null) {
            T.ss("");
        }
        RouteSearch.FromAndTo fromAndTo;
        if (homePoint != null) {
            fromAndTo = new RouteSearch.FromAndTo(
                    homePoint, targetPoint);
        } else {
            fromAndTo = new RouteSearch.FromAndTo(
                    currentPoint, targetPoint);
        }
        if (mode == busMode) {
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, strategy, city, 0);
            routeSearch.calculateBusRouteAsyn(query);
        } else if (mode == driveMode) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, strategy, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        } else if (mode == walkMode) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, strategy);
            routeSearch.calculateWalkRouteAsyn(query);
        } else if (mode == rideMode) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, strategy);
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * The loading image sits inside the error layout, so the layout is shown with its text hidden.
     * The image's drawable must be an AnimationDrawable, or the cast fails.
     */
    private void showLoading() {
        locationFailedLayout.setVisibility(View.VISIBLE);
        locationFailedText.setVisibility(View.GONE);

        loadingImage.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
        drawable.start();
    }

    private void hideLoading() {
        loadingImage.setVisibility(View.GONE);
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
        drawable.stop();
    }

    /**
     * Sends the transportation event; callers pass 0 for a bus success, 2 for a bus failure and 1
     * when there is neither an address nor permission.
     */
    private void trackTransportation(int type) {
        EventTracker.obtain().action("detail-map-transportation")
                .param("", jobId)
                .param("", type)
                .param("", source)
                .send();
    }

    /**
     * Receives all four search replies through the listener set in initMap.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult result, int code) {
            // Ends loading and tracks success or failure. On success with paths, busPaths is
            // replaced by up to three picks; a failed or empty reply leaves earlier paths in
            // place. The bus tab is then always selected, so the bus reply decides the first
            // screen.
            hideLoading();
            if (code == AMapException.CODE_AMAP_SUCCESS) {
                trackTransportation(0);
            } else {
                trackTransportation(2);
            }
            // Kept even without paths, so showBusRoutes can still mark the start and end.
            if (code == AMapException.CODE_AMAP_SUCCESS && result != null) {
                busRouteResult = result;
            }
            if (code == AMapException.CODE_AMAP_SUCCESS && result != null && !LList.isEmpty(result.getPaths())) {
                busPaths.clear();

                busRouteResult = result;
                // 分别取耗时最短、步行最少、换乘最少的路线
                long minDis = Long.MAX_VALUE;
                BusPath firstPath = null;
                BusPath secondPath = null;
                BusPath thirdPath = null;
                float minX = Float.MAX_VALUE;
                int minLen = Integer.MAX_VALUE;
                // One pass tracks three minima with strict less-than, so ties keep the earliest
                // path. For durations 1800, 1500, 2100 and walk distances 300, 900, 200, firstPath
                // is the second path and secondPath the third.
                for (BusPath temp : result.getPaths()) {
                    if (temp.getDuration() < minDis) {
                        minDis = temp.getDuration();
                        firstPath = temp;
                    }
                    if (temp.getWalkDistance() < minX) {
                        minX = temp.getWalkDistance();
                        secondPath = temp;
                    }
                    if (LList.getCount(temp.getSteps()) < minLen) {
                        minLen = LList.getCount(temp.getSteps());
                        thirdPath = temp;
                    }
                }

                // contains drops a path already picked by an earlier rule. firstPath is always
                // added because the list was just cleared, so the bus tab time always comes from
                // the fastest path.
                if (!busPaths.contains(firstPath)) {
                    busPaths.add(firstPath);
                    busTimeText.setText(MapRouteUtils.formatTabDuration((int) firstPath.getDuration()));
                }
                if (!busPaths.contains(secondPath)) {
                    busPaths.add(secondPath);
                }
                if (!busPaths.contains(thirdPath)) {
                    busPaths.add(thirdPath);
                }
            }

            transportMode = 0;
            selectTransportTab();
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
            // Stored only with at least one path, and the drive tab then shows the first path's
            // duration; a failed reply leaves the previous result and text.
            if (rCode == AMapException.CODE_AMAP_SUCCESS && driveRouteResult != null && !LList.isEmpty(driveRouteResult.getPaths())) {
                GeekRouteActivity.this.driveRouteResult = driveRouteResult;
                driveTimeText.setText(MapRouteUtils.formatTabDuration((int) GeekRouteActivity.this.driveRouteResult.getPaths().get(0).getDuration()));
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int code) {
            // Same rule for walking: only a reply with paths replaces the result and the tab time.
            if (code == AMapException.CODE_AMAP_SUCCESS && result != null && !LList.isEmpty(result.getPaths())) {
                GeekRouteActivity.this.walkRouteResult = result;
                walkTimeText.setText(MapRouteUtils.formatTabDuration((int) GeekRouteActivity.this.walkRouteResult.getPaths().get(0).getDuration()));
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int code) {
            // Same rule for riding, writing the bike tab time.
            if (code == AMapException.CODE_AMAP_SUCCESS && result != null && !LList.isEmpty(result.getPaths())) {
                GeekRouteActivity.this.rideRouteResult = result;
                bikeTimeText.setText(MapRouteUtils.formatTabDuration((int) GeekRouteActivity.this.rideRouteResult.getPaths().get(0).getDuration()));
            }
        }
    };

    /**
     * Error codes read by showRouteError.
     */
    private interface LocationError {
        int NONE_PATH = 0;//无可用路线
        int NO_PERMISSION = 1;//未开启位置授权
        int NO_ADDRESS = 4;//未设置地址，也未开启定位
    }

    /**
     * Row tap callback used by showPathList; index is the row position, which equals the bus path
     * index.
     */
    public interface PathSelectListener {
        void onPathSelected(int index);
    }
}

/*
 * Shows the commute estimate from the job seeker's home or current position to the job address
 * inside a list row. bind picks the starting point: a saved home address goes straight to a
 * bus-route search; without one, fine-location permission starts a LocationService whose callback
 * supplies the point; with neither, it shows an add-address prompt and reports at once. The
 * bus-route result arrives asynchronously in showFastestRoute, which writes the tip and reports
 * the event. The callbacks read geekPoint, jobPoint, locationLabel, activity and editInfo, so bind
 * must run before any of them.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.main.activity.SettingHomeAddressActivity;
import com.mitera.bradelia.module.map.utils.MapRouteUtils;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.MTextView;

import java.util.Collections;
import java.util.List;

public class JobLocationAddressEditViewHolder extends RecyclerView.ViewHolder implements LocationService.LocationCallback {

    private MTextView addAddressView;
    private MTextView mapTipView;

    /**
     * geekPoint is the start point, taken from the home address or from the located position.
     * jobPoint is the destination. showFastestRoute reads both without a null check, so a route
     * search starts only after both are set.
     */
    private LatLonPoint geekPoint = null;//地图搜索经纬度
    private LatLonPoint jobPoint = null;//地图搜索经纬度
    private String locationName;//地点名称词组
    /**
     * Origin name inserted into the tip, such as home or current position. It starts empty.
     */
    private String locationLabel = "";
    private Activity activity;
    private LocationService locationService;
    /**
     * Straight-line distance in metres, rounded to one decimal place. It stays -1 until the first
     * route result arrives.
     */
    private float routeDistance = -1;
    private RouteSearch routeSearch;
    private JobBlueCollarLocationEditInfo editInfo;
    private String analysisSource;

    public JobLocationAddressEditViewHolder(View itemView) {
        super(itemView);
        this.addAddressView = itemView.findViewById(R.id.tv_add_address);
        this.mapTipView = itemView.findViewById(R.id.geek_tv_job_detail_map_tip);
    }

    public void bind(final Activity activity, final JobBlueCollarLocationEditInfo info, String source) {
        this.activity = activity;
        // A null info returns after storing the activity, so the views keep whatever an earlier
        // bind put there.
        if (info == null) {
            return;
        }
        this.analysisSource = source;
        editInfo = info;
        final JobIntentBean expect = info.expect;
        jobPoint = info.jobAddress;
        locationName = expect.locationName;
        // Placeholder tip with dashes for duration and distance, shown at once and replaced when a
        // route result arrives. It reads locationLabel before the branches below assign it, so it
        // carries the label from the previous bind, or empty on the first bind.
        String mapTip = activity.getString(R.string.geek_string_job_detail_map_route_tip, "-- 分钟", locationLabel, "--千米");
        //1.获取用户地址，计算路线
        if (jobPoint != null) {
            // Origin priority is saved home address, then device location if permission is
            // granted, then no origin.
            if (info.geekHomeAddressInfo != null && info.geekHomeAddressInfo.hasAddress()) {
                //有家庭地址
                geekPoint = new LatLonPoint(info.geekHomeAddressInfo.latitude, info.geekHomeAddressInfo.longitude);
                locationLabel = "住址位置";
                searchBusRoute();//搜索路线
            } else if (hasLocationPermission()) {
                //无家庭地址，检查定位权限
                locationLabel = "当前位置";
                startLocating();
            } else {
                //无地址信息，无定位权限，直接上报
                reportRouteEvent(false);
                mapTip = "添加住址，可查看通勤时间";
            }
        }
        // When jobPoint is null, only the placeholder is shown and nothing is reported.
        showRouteTip(mapTip);
        //判断地址信息（无住址时显示添加按钮）
        if (info.geekHomeAddressInfo != null && info.geekHomeAddressInfo.hasAddress()) {
            this.addAddressView.setVisibility(View.GONE);
        } else {
            this.addAddressView.setVisibility(View.VISIBLE);
            this.addAddressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the home-address screen for this job intention and job id. A saved
                    // address brings back the branch that hides this button.
                    ActivityNavigator.startActivity(activity, SettingHomeAddressActivity.buildIntent(activity, expect, info.jobId, 1));
                }
            });
        }

    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocating() {
        // Only one LocationService runs at a time. A rebind while a locate is pending starts
        // nothing new, and the pending callback uses the fields from the latest bind.
        if (locationService != null) {
            return;
        }
        locationService = new LocationService(activity);
        locationService.setLocationCallback(this);
        locationService.start();
    }

    @Override
    public void onLocationCallback(boolean locationSuccess, LocationService.LocationBean locationBean) {
        // The route search runs only when a location came back; a failed locate delivers no bean
        // and leaves the placeholder tip.
        if (locationBean != null) {
            this.geekPoint = new LatLonPoint(locationBean.latitude, locationBean.longitude);
            //搜索路线
            searchBusRoute();
        }
        //定位回调后就不复用同一个locationService了
        if (locationService != null) {
            // stop is called only when locating failed. In both cases the callback is detached and
            // the field cleared, so a later startLocating builds a fresh service.
            if (!locationSuccess) {
                locationService.stop();
            }
            locationService.setLocationCallback(null);
            locationService = null;
        }
    }

    private void showRouteTip(String tip) {
        mapTipView.setText(tip);
    }


    //搜索路线
    private void searchBusRoute() {
        // Each search builds a new RouteSearch with its own listener, using locationName as the
        // city of the query.
        routeSearch = new RouteSearch(activity);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(geekPoint, jobPoint);
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, locationName, 0);
        routeSearch.calculateBusRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
                // errorCode is not checked; a failed search reaches showFastestRoute as a null or
                // empty result.
                showFastestRoute(busRouteResult);
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    private void showFastestRoute(BusRouteResult busRouteResult) {
        LatLng position = new LatLng(geekPoint.getLatitude(), geekPoint.getLongitude());
        //总距离
        LatLng bossPosition = new LatLng(jobPoint.getLatitude(), jobPoint.getLongitude());
        // Example: 1234.56 m × 10 = 12345.6, which rounds to 12346, and 12346 / 10f = 1234.6.
        routeDistance = Math.round(AMapUtils.calculateLineDistance(position, bossPosition) * 10) / 10f;
        //计算最短路线时间
        BusPath fastestBusPath = null;
        // Long.MAX_VALUE seeds the minimum search. On equal durations the first path is kept. An
        // empty list, or no result from a failed search, leaves fastestBusPath null, so only the
        // distance is shown.
        long duration = Long.MAX_VALUE;
        List<BusPath> busPaths = busRouteResult != null ? busRouteResult.getPaths() : Collections.<BusPath>emptyList();
        for (BusPath busPath : busPaths) {
            if (busPath.getDuration() < duration) {
                duration = busPath.getDuration();
                fastestBusPath = busPath;
            }
        }
        String mapTip;
        // A bus path gives duration plus distance. Without one, a non-negative distance gives
        // dashes for the duration. Otherwise the route-failure text is shown.
        if (fastestBusPath != null) {
            mapTip = activity.getString(R.string.geek_string_job_detail_map_route_tip,
                    MapRouteUtils.formatDuration((int) fastestBusPath.getDuration()),
                    locationLabel,
                    MapRouteUtils.formatDistance((int) routeDistance));
            showRouteTip(mapTip);
        } else if (routeDistance >= 0) {
            mapTip = activity.getString(R.string.geek_string_job_detail_map_route_tip,
                    "--分钟",
                    locationLabel,
                    MapRouteUtils.formatDistance((int) routeDistance));
            showRouteTip(mapTip);
        } else {
            mapTip = activity.getString(R.string.geek_string_route_fail);
            showRouteTip(mapTip);
        }
        // The event is reported with hasPoint true (p7 = 0) after every route result, whether or
        // not a path was found.
        reportRouteEvent(true);
    }

    private void reportRouteEvent(boolean hasPoint) {
        // Nothing is sent when analysisSource is null or empty. p2 reads editInfo, so bind must
        // have set it first.
        if (!TextUtils.isEmpty(analysisSource)) {
            EventTracker.obtain().action("detail-boss-map")
                    .param("p2", String.valueOf(editInfo.jobId))
                    .param("p4", analysisSource)
                    .param("p7", String.valueOf(hasPoint ? 0 : 1))
                    .send();
        }
    }
}

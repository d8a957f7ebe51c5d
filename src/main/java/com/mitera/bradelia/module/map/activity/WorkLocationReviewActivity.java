/*
 * Shows one work address on the map and hands navigation to an installed map app. The address,
 * city, coordinates and distance arrive as intent extras written by launch; onCreate reads them
 * back, puts a marker at the point, centres the map there and fills the address line and, when a
 * distance is known, the distance line. The navigation button asks MapRouteUtils for the installed
 * map apps, each with an intent aimed at the point, and starts the first one. The MapView gets
 * each lifecycle call the activity gets. The static chat fields are set from outside before
 * launch, and isFromChat is cleared on destroy.
 */
package com.mitera.bradelia.module.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.map.utils.MapRouteUtils;
import com.mitera.bradelia.utils.AppInfoUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;

import java.util.List;

/**
 * Shows a work address on the map, with its distance from home when known, and hands navigation
 * to an installed map app.
 */
public class WorkLocationReviewActivity extends BaseActivity {

    /**
     * Keys shared by launch, which writes the extras, and onCreate, which reads them; a key
     * changed in one place must change in the other.
     */
    private static final String EXTRA_ADDRESS = "com.mitera.bradelia.Address";
    private static final String EXTRA_CITY = "com.mitera.bradelia.City";
    private static final String EXTRA_LATITUDE = "com.mitera.bradelia.Latitude";
    private static final String EXTRA_LONGITUDE = "com.mitera.bradelia.Longitude";
    private static final String EXTRA_DISTANCE = "com.mitera.bradelia.Distance";
    private static final String EXTRA_HOME = "geekhomeaddressinfo";
    private static final String EXTRA_JOB_ID = "com.mitera.bradelia.JobId";

    /** Set by the chat just before it opens a location card; reported with the navigation click. */
    public static boolean isFromChat;
    /**
     * Sent as parameters "p" and "p2" of the navigation event, and read only while isFromChat is
     * true.
     */
    public static String chatContactId;
    public static String chatBossId;

    private MapView mapView;
    private String address;
    /**
     * Built in onCreate from the extras and kept because navigate runs later, on a click.
     */
    private LatLonPoint targetPoint;

    public static void start(Context context, String address, String city, double latitude, double longitude) {
        launch(context, address, city, latitude, longitude);
    }

    public static void launch(Context context, String address, String city, double latitude, double longitude) {
        // Passes distance 0, no home address and job id 0, so the distance line stays hidden.
        launch(context, address, city, latitude, longitude, 0, null, 0);
    }

    /** distance: meters from home (0 when unknown); homeAddress may be null. */
    public static void launch(Context context, String address, String city, double latitude, double longitude,
                              float distance, ServerGeekHomeAddressInfoBean homeAddress, long jobId) {
        // A null context ends the call with nothing started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WorkLocationReviewActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_CITY, city);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_DISTANCE, distance);
        intent.putExtra(EXTRA_HOME, homeAddress);
        intent.putExtra(EXTRA_JOB_ID, jobId);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_location_review);
        initTitle(getString(R.string.work_location_review_title), true);

        Intent intent = getIntent();
        address = intent.getStringExtra(EXTRA_ADDRESS);
        String city = intent.getStringExtra(EXTRA_CITY);
        // Missing coordinates fall back to 0, so the marker and camera go to latitude 0, longitude
        // 0.
        double latitude = intent.getDoubleExtra(EXTRA_LATITUDE, 0);
        double longitude = intent.getDoubleExtra(EXTRA_LONGITUDE, 0);
        float distance = intent.getFloatExtra(EXTRA_DISTANCE, 0);
        targetPoint = new LatLonPoint(latitude, longitude);

        mapView = findViewById(R.id.map_view);
        // The saved state goes to the MapView before getMap is used; onResume, onPause and
        // onDestroy then forward to the same view.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng target = new LatLng(latitude, longitude);
        aMap.addMarker(new MarkerOptions().position(target).title(address)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_route_end_marker)));
        // Zoom 16, centred on the marker, with no animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));

        TextView addressText = findViewById(R.id.tv_address);
        // City "A" and address "B" give "A B"; a null or empty city shows the address alone.
        addressText.setText(TextUtils.isEmpty(city) ? address : city + " " + address);
        TextView distanceText = findViewById(R.id.tv_distance);
        // Only a positive distance shows the line, so the 0 default hides it. The float is
        // truncated before formatting: 1234.9 becomes 1234, 1234 / 100 = 12.34 rounds to 12
        // tenths, and the line shows "1.2公里".
        if (distance > 0) {
            distanceText.setText(getString(R.string.work_location_review_distance, MapRouteUtils.formatDistance((int) distance)));
            distanceText.setVisibility(View.VISIBLE);
        } else {
            distanceText.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_navigation).setOnClickListener(v -> navigate());
    }

    private void navigate() {
        // The event is sent before any app is looked up, so a click counts even when no map app is
        // found.
        if (isFromChat) {
            EventTracker.obtain().action("location-navigation-click")
                    .param("p", chatContactId)
                    .param("p2", chatBossId)
                    .send();
        }
        List<AppInfoUtils.AppInfoEntity> apps = MapRouteUtils.getMapApps(this, targetPoint, address);
        // Only the first app is started; getMapApps adds them in the order AMap, Baidu, Tencent,
        // so AMap is chosen whenever it is installed.
        AppInfoUtils.AppInfoEntity app = LList.getElement(apps, 0);
        // With no app or no intent, a toast says no map app is installed and nothing is started.
        if (app == null || app.mapIntent == null) {
            T.ss(R.string.string_no_map_app_installed);
            return;
        }
        startActivity(app.mapIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own pause and destroy, and resumed
        // only after the activity's resume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Cleared so that a later open which is not from chat sends no event; the chat must set it
        // again before each open.
        isFromChat = false;
        super.onDestroy();
    }
}

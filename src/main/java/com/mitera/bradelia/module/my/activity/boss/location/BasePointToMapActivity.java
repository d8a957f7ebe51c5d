/*
 * Shows a single fixed point on an AMap map. onCreate reads a latitude and longitude from the
 * launching intent and lets the subclass read its own extras. It then attaches the map view, drops
 * a marker at that point, and centres and zooms the camera on it. The map view's lifecycle calls
 * are forwarded from the matching activity callbacks.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;

public abstract class BasePointToMapActivity extends BaseActivity {
    /**
     * Intent extra keys for the point. A missing extra falls back to 0.0, so an absent coordinate
     * puts the marker at latitude 0, longitude 0.
     */
    public static String EXTRA_LATITUDE = "com.mitera.BUNDLE_LATITUDE";
    public static String EXTRA_LONGITUDE = "com.mitera.BUNDLE_LONGITUDE";
    private MapView mapView;
    private AMap map;
    private double latitude;
    private double longitude;

    /**
     * Called in onCreate after the coordinates are read and before the map view is looked up, so
     * subclasses can read further intent extras here.
     */
    protected abstract void initExtras();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0.0);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0.0);
        initExtras();

        mapView = (MapView) findViewById(R.id.map_view);
        // The saved state is handed to the map view before getMap is used, so the map is created
        // from it.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        //代表你的位置的图标
        showLocationMarker();
        // Runs after showLocationMarker has already centred the camera on the point, so only the
        // zoom changes, to level 17 around the marker.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(17.0f));
    }

    private void showLocationMarker() {
        final LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_target_mark));
        map.addMarker(markerOptions);
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

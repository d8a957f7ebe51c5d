/*
 * Displays a work location for the user to confirm. onCreate reads the address text and
 * coordinates from the intent, sets the title, places a marker at the coordinates and opens the
 * camera centred on them at zoom 17, then shows the address below the map. It inflates its own
 * layout and keys the extras by string literals equal to the map base class constants. Each
 * lifecycle callback forwards to the MapView method of the same name after calling the superclass.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.AppTitleView;

public class PreviewWorkLocationActivity extends BaseActivity {

    private MapView mapView;
    private AMap map;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_work_location);
        //接受传递过来的数据
        Intent intent = getIntent();
        // A missing address extra yields null, which the TextView shows as empty text.
        String address = intent.getStringExtra("com.mitera.BUNDLE_ADDRESS");
        // Missing coordinates default to 0, which places both the marker and the camera at
        // latitude 0, longitude 0.
        latitude = intent.getDoubleExtra("com.mitera.BUNDLE_LATITUDE", 0);//默认纬度
        longitude = intent.getDoubleExtra("com.mitera.BUNDLE_LONGITUDE", 0);//默认经度

        AppTitleView mAppTitle = (AppTitleView)findViewById(R.id.title_view);
        mAppTitle.setTitle("确认工作地点");
        mAppTitle.initDefault();

        mapView = (MapView) findViewById(R.id.map_view);
        // The map view receives onCreate with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        addLocationMarker();
        LatLng save = new LatLng(latitude, longitude);
        // newLatLngZoom centres and zooms in one camera move, because addLocationMarker itself
        // never moves the camera.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(save, 17.0f));

        TextView tvAddress = findViewById(R.id.tv_address);
        tvAddress.setText(address);
    }

    @Override
    protected boolean isTitleBarEnabled(){
        return true;
    }

    /**
     * 添加工作地点，默认地图的中心坐标为工作地点，即固定，所以只需要addMarker就ok
     */
    private void addLocationMarker() {
        final LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_target_mark));
        map.addMarker(markerOptions);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The superclass runs first, then the MapView is destroyed, so the map's resources end
        // together with the activity.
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

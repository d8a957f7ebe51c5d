package com.mitera.bradelia.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.DataVersionManager;
import com.zalsara.lbase.util.L;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's location once per start, through the system's location service: a recent
 * known location is used at once, else one fix is waited for (at most 15 seconds). The result
 * (with the city found for it) goes to the callback and is kept as currentLocation; without the
 * location permission, or without a fix, the callback gets false and null.
 */
public class LocationService {

    private static final String TAG = "LocationService";
    private static final long TIMEOUT_MS = 15000L;
    /** A known location younger than this is used without waiting for a new fix. */
    private static final long MAX_AGE_MS = 10 * 60 * 1000L;

    /** The latest location found, null before the first. */
    public static volatile LocationBean currentLocation;
    /** Same as currentLocation. */
    public static volatile LocationBean lastLocation;

    /** The answer of one start. */
    public interface LocationCallback {
        /** success: a location was found (then bean is it); otherwise bean is null. */
        void onLocationCallback(boolean success, LocationBean bean);
    }

    /** A found location: coordinates and the place they lie in. */
    public static class LocationBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public double latitude;
        public double longitude;
        public String province;
        public String city;
        public String district;
        public String street;
        public String address;
        /** The app's code of the city, "" when unknown. */
        public String localCityCode = "";
        /** Same as localCityCode. */
        public String cityCode = "";

        @Override
        public String toString() {
            return "LocationBean{" + latitude + "," + longitude + " " + city + "(" + localCityCode + ")}";
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationCallback callback;
    private LocationManager manager;
    private boolean running;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            finish(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finish(null);
        }
    };

    public LocationService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The longitude of the latest location, 0 without one. */
    public static double getLongitude() {
        LocationBean bean = currentLocation;
        return bean == null ? 0 : bean.longitude;
    }

    /** The latitude of the latest location, 0 without one. */
    public static double getLatitude() {
        LocationBean bean = currentLocation;
        return bean == null ? 0 : bean.latitude;
    }

    /** Sets who gets the answer (null: nobody). */
    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /** Same as setLocationCallback. */
    public void setCallback(LocationCallback callback) {
        setLocationCallback(callback);
    }

    /** Same as setLocationCallback. */
    public void setLocationListener(LocationCallback callback) {
        setLocationCallback(callback);
    }

    /** Same as setLocationCallback. */
    public void setOnLocationCallback(LocationCallback callback) {
        setLocationCallback(callback);
    }

    /** Looks for the location (a start while one runs does nothing). */
    @SuppressLint("MissingPermission")
    public void start() {
        if (running) {
            return;
        }
        if (!PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionHelper.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            deliver(false, null);
            return;
        }
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliver(false, null);
            return;
        }
        running = true;
        Location known = latestKnown();
        if (known != null && System.currentTimeMillis() - known.getTime() <= MAX_AGE_MS) {
            finish(known);
            return;
        }
        String provider = null;
        for (String p : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(p)) {
                    provider = p;
                    break;
                }
            } catch (Exception e) {
                // provider not present on this device
            }
        }
        if (provider == null) {
            finish(known);
            return;
        }
        try {
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            handler.postDelayed(timeout, TIMEOUT_MS);
        } catch (Exception e) {
            L.e(TAG, "location request", e);
            finish(known);
        }
    }

    /** Same as start. */
    public void startLocation() {
        start();
    }

    /** Same as start. */
    public void startLocate() {
        start();
    }

    /** Stops looking; the callback gets nothing more from this start. */
    public void stop() {
        handler.removeCallbacks(timeout);
        if (manager != null) {
            try {
                manager.removeUpdates(listener);
            } catch (Exception e) {
                // nothing registered
            }
        }
        running = false;
    }

    /** Same as stop. */
    public void stopLocation() {
        stop();
    }

    @SuppressLint("MissingPermission")
    private Location latestKnown() {
        Location best = null;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (Exception e) {
                // provider not present or not allowed
            }
        }
        return best;
    }

    private void finish(Location location) {
        if (!running) {
            return;
        }
        stop();
        if (location == null) {
            deliver(false, null);
            return;
        }
        final LocationBean bean = new LocationBean();
        bean.latitude = location.getLatitude();
        bean.longitude = location.getLongitude();
        new Thread(new Runnable() {
            @Override
            public void run() {
                fillPlace(bean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentLocation = bean;
                        lastLocation = bean;
                        deliver(true, bean);
                    }
                });
            }
        }, TAG).start();
    }

    private void fillPlace(LocationBean bean) {
        try {
            if (!Geocoder.isPresent()) {
                return;
            }
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(bean.latitude, bean.longitude, 1);
            if (list == null || list.isEmpty()) {
                return;
            }
            Address a = list.get(0);
            bean.province = a.getAdminArea();
            bean.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
            bean.district = a.getSubLocality();
            bean.street = a.getThoroughfare();
            bean.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            if (bean.city != null) {
                String code = DataVersionManager.getInstance().getCityCode(bean.city);
                bean.localCityCode = code == null ? "" : code;
                bean.cityCode = bean.localCityCode;
            }
        } catch (Exception e) {
            L.i(TAG, "no place for the location: %s", e.toString());
        }
    }

    private void deliver(boolean success, LocationBean bean) {
        LocationCallback cb = callback;
        if (cb != null) {
            cb.onLocationCallback(success, bean);
        }
    }
}

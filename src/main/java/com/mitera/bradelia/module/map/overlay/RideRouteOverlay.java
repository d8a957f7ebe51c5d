/*
 * Keeps the ride plan next to the start and end markers that RouteOverlay draws; getPath hands the
 * plan back unchanged.
 */
package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;

/**
 * Draws a ride route on the map.
 */
public class RideRouteOverlay extends RouteOverlay {

    /**
     * Set once in the constructor and never replaced.
     */
    private final RidePath path;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    public RidePath getPath() {
        return path;
    }
}

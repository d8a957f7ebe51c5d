/*
 * Keeps the bus plan next to the start and end markers that RouteOverlay draws; getPath hands the
 * plan back unchanged.
 */
package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

/**
 * Draws a bus route on the map.
 */
public class BusRouteOverlay extends RouteOverlay {

    /**
     * Set once in the constructor and never replaced.
     */
    private final BusPath path;

    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    public BusPath getPath() {
        return path;
    }
}

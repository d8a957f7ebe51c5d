/*
 * Keeps the walk plan next to the start and end markers that RouteOverlay draws; getPath hands the
 * plan back unchanged.
 */
package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * Draws a walk route on the map.
 */
public class WalkRouteOverlay extends RouteOverlay {

    /**
     * Set once in the constructor and never replaced.
     */
    private final WalkPath path;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    public WalkPath getPath() {
        return path;
    }
}

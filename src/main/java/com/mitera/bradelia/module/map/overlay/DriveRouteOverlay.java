package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * Draws a driving route on the map, optionally through given points.
 */
public class DriveRouteOverlay extends RouteOverlay {

    private final DrivePath path;
    private final List<LatLonPoint> throughPoints;
    /** Whether the line is coloured by traffic. */
    private boolean colorfulLine = true;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        super(context, aMap, start, end);
        this.path = path;
        this.throughPoints = throughPoints;
    }

    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    public DrivePath getPath() {
        return path;
    }
}

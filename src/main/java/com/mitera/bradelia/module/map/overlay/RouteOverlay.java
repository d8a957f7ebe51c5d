package com.mitera.bradelia.module.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.mitera.bradelia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route on the map: a start and an end marker and the points between them, and moves
 * the camera so the whole route shows. Subclasses name the kind of route.
 */
public class RouteOverlay {

    protected final Context context;
    protected final AMap aMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected final List<Marker> markers = new ArrayList<>();
    /** Whether the markers of the route's stations/turns are shown. */
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /** Adds the route (here its start and end markers) to the map. */
    public void addToMap() {
        addStartAndEndMarker();
    }

    /** Adds only the start and the end marker. */
    public void addStartAndEndMarker() {
        if (aMap == null) {
            return;
        }
        if (startPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_route_start_marker))));
        }
        if (endPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_route_end_marker))));
        }
    }

    /** Removes what this overlay added. */
    public void removeFromMap() {
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        markers.clear();
    }

    /** Moves the camera so that start and end are both in view. */
    public void zoomToSpan() {
        if (aMap == null || startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }
}

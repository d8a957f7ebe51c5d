// Stand-in for the AMap SDK (com.amap.api, not served by Maven Central): a marker on the map.
package com.amap.api.maps.model;

/** A marker added with AMap.addMarker. */
public final class Marker {

    private final MarkerOptions options;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}

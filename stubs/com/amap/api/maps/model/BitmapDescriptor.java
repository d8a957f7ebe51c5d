// Stand-in for the AMap SDK (com.amap.api, not served by Maven Central): a marker icon.
package com.amap.api.maps.model;

/** A marker icon from a drawable resource. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

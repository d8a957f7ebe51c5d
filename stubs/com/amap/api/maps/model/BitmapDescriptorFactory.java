// Stand-in for the AMap SDK (com.amap.api, not served by Maven Central): makes marker icons.
package com.amap.api.maps.model;

/** Marker icons from resources. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

// Stand-in for the AMap SDK (com.amap.api, not served by Maven Central): one walk route.
package com.amap.api.services.route;

/** Length in metres and duration in seconds. */
public class WalkPath {

    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

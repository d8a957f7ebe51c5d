// Stand-in for the AMap SDK (com.amap.api, not served by Maven Central): one bus route.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** Length in metres and duration in seconds. */
public class BusPath {

    private float distance;
    private long duration;
    private float walkDistance;
    private final List<BusStep> steps = new ArrayList<>();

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

    /** Metres walked on this route. */
    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    /** The legs of the route. */
    public List<BusStep> getSteps() {
        return steps;
    }
}

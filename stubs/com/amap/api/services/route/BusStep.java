// Stand-in for the AMap SDK (com.amap.api, not served by Maven Central): one leg of a bus route.
package com.amap.api.services.route;

/** A leg of a bus route (a walk or a ride); no routes are found here, so none is ever made. */
public class BusStep {
}

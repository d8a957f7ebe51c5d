package com.mitera.bradelia.module.map.entity;

/**
 * One route offered on the route screen: its title line, an optional kind of bus plan and a
 * detail line.
 */
public class RoutePathInfo {
    /** First line, e.g. the duration and distance. */
    public String title;
    /** Kind of bus plan (1 recommended, 2 less walking, 3 fewer transfers); null for other modes. */
    public Integer type;
    /** Second line; may be null. */
    public String detail;

    public RoutePathInfo(String title, String detail) {
        this(title, null, detail);
    }

    public RoutePathInfo(String title, Integer type, String detail) {
        this.title = title;
        this.type = type;
        this.detail = detail;
    }
}

package com.zalsara.lbase;

/**
 * The parameters sent with every API request: app and device facts, location, token and the
 * current identity. The app fills a new one per request.
 */
public class HttpCommonParams {
    /** App version name. */
    public String v;
    /** Unique id of this install. */
    public String uniqid;
    /** Current identity code as text. */
    public String curidentity;
    /** App id. */
    public String app_id;
    /** Android release of the device. */
    public String version;
    /** Distribution channel. */
    public String channel;
    /** Device model. */
    public String model;
    /** Wi-Fi name and access point. */
    public String ssid;
    public String bssid;
    /** Device id. */
    public String imei;
    /** Last known location. */
    public double longitude;
    public double latitude;
    /** Device security token. */
    public String dzt;
    /** Login token. */
    public String t;
    /** Device ids of the analytics and advertising services. */
    public String did;
    public String oaid;
    /** Work mark, "Hunter" for headhunters. */
    public String work_mark;
}

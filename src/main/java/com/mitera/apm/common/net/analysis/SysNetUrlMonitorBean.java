/*
 * A plain mutable holder filled through setters. Its fields start at null, 0 or false until set.
 * The traffic totals and the two time values are stored exactly as given.
 */
package com.mitera.apm.common.net.analysis;

/**
 * Traffic of one call to a monitored URL (or batch tag), sent as an "action_sys_url_monitor" event.
 */
public class SysNetUrlMonitorBean {
    private String url;
    private long time;
    /**
     * Kept on its own: nothing here derives it from requestTraffic plus responseTraffic or checks
     * that they agree.
     */
    private long traffic;
    private long requestTraffic;
    private long responseTraffic;
    private boolean fail;
    /**
     * Separate from time; both are plain longs taken as given, with no conversion here.
     */
    private long requestTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTraffic() {
        return traffic;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

    public long getRequestTraffic() {
        return requestTraffic;
    }

    public void setRequestTraffic(long requestTraffic) {
        this.requestTraffic = requestTraffic;
    }

    public long getResponseTraffic() {
        return responseTraffic;
    }

    public void setResponseTraffic(long responseTraffic) {
        this.responseTraffic = responseTraffic;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}

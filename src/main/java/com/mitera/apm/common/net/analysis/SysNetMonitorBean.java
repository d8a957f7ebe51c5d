/*
 * Row model for one statistics window of network calls, stored by SysNetMonitorBeanDao and filled
 * in by SysNetMonitorListener. Fields are public and are also exposed through the getters and
 * setters the DAO uses.
 */
package com.mitera.apm.common.net.analysis;

import java.io.Serializable;

public class SysNetMonitorBean implements Serializable {
    private static final long serialVersionUID = 4912392914034097682L;
    /**
     * Null until inserted; the DAO then sets it from the generated row id.
     */
    public Long id;
    /**
     * Start of the window in epoch milliseconds, set when the row is created.
     */
    public long time;

    /**
     * Calls counted in the window, successful or failed.
     */
    public int count;

    /**
     * Bytes sent plus bytes received, summed over successful calls only.
     */
    public long traffic;

    public long requestTraffic;

    public long responseTraffic;

    /**
     * Calls counted as failed, including calls longer than 30 seconds.
     */
    public int failCount;

    /**
     * Sum of successful call durations in milliseconds.
     */
    public long requestTime;

    public SysNetMonitorBean(Long id, long time, int count, long traffic,
                             long requestTraffic, long responseTraffic, int failCount, long requestTime) {
        this.id = id;
        this.time = time;
        this.count = count;
        this.traffic = traffic;
        this.requestTraffic = requestTraffic;
        this.responseTraffic = responseTraffic;
        this.failCount = failCount;
        this.requestTime = requestTime;
    }

    public SysNetMonitorBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTraffic() {
        return this.traffic;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

    public long getRequestTraffic() {
        return this.requestTraffic;
    }

    public void setRequestTraffic(long requestTraffic) {
        this.requestTraffic = requestTraffic;
    }

    public long getResponseTraffic() {
        return this.responseTraffic;
    }

    public void setResponseTraffic(long responseTraffic) {
        this.responseTraffic = responseTraffic;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}

/*
 * Builds the absolute server URLs used by the monitoring code. Each URL is computed once, when the
 * class is first loaded, from the host and debug flag held by the Apm singleton. Because the
 * values are static finals, host or debug changes made after first use are not picked up.
 */
package com.mitera.apm.common.net;

import com.mitera.apm.Apm;

/**
 * @Description: 服务端API地址
 */
public class ApiUrls {

    public static final String grayReleaseCheckUrl = zpApmUrl("gray/release/check");

    public static final String grayReleaseActivateUrl = zpApmUrl("gray/release/activate");

    public static final String patchReleaseCheckUrl = zpApmUrl("patch/release/check");

    public static final String patchReleaseActivateUrl = zpApmUrl("patch/release/activate");

    public static final String userConfigUrl = zpApmUrl("user/config/get.json");

    public static final String actionLogUrl = monitorUrl("actionLog/common.json");

    /**
     * Debug builds get the mock monitor path and other builds get the performance path. For
     * example, host H and path p give H/api/performance/monitor/p outside debug.
     */
    private static String monitorUrl(String path) {
        final StringBuilder urlBuilder = new StringBuilder();

        if (Apm.getInstance().isDebug()) { //开发环境
            urlBuilder.append(Apm.getInstance().getHost()).append("/api/app/monitor/net/mock/");
        } else {
            urlBuilder.append(Apm.getInstance().getHost()).append("/api/performance/monitor/");
        }

        return urlBuilder.append(path).toString();
    }

    /**
     * Both branches append the same prefix, so host H and path p give H/api/zpApm/p whatever the
     * debug flag.
     */
    private static String zpApmUrl(String path) {
        final StringBuilder urlBuilder = new StringBuilder();

        if (Apm.getInstance().isDebug()) { //开发环境
            urlBuilder.append(Apm.getInstance().getHost()).append("/api/zpApm/");
        } else {
            urlBuilder.append(Apm.getInstance().getHost()).append("/api/zpApm/");
        }

        return urlBuilder.append(path).toString();
    }
}

package com.webank.facenum.Request;

/**
 * The values every verification request carries (set by WbCloudFaceVerifySdk.init) and the
 * address of the verification service: system property "wbcf.host" (env WBCF_HOST), else the
 * app's API host ("api.host" / API_HOST), else http://127.0.0.1:8080.
 */
public final class Param {

    private static String appId = "";
    private static String orderNo = "";
    private static String userId = "";
    private static String version = "";
    private static String sign = "";
    private static String csrfToken = "";

    private Param() {
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String value) {
        appId = value == null ? "" : value;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    public static void setOrderNo(String value) {
        orderNo = value == null ? "" : value;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String value) {
        userId = value == null ? "" : value;
    }

    /** The API version of the order ("01"). */
    public static String getVersion() {
        return version;
    }

    public static void setVersion(String value) {
        version = value == null ? "" : value;
    }

    public static String getSign() {
        return sign;
    }

    public static void setSign(String value) {
        sign = value == null ? "" : value;
    }

    /** The token the service hands out for the session; empty until one is given. */
    public static String getCsrfToken() {
        return csrfToken;
    }

    public static void setCsrfToken(String value) {
        csrfToken = value == null ? "" : value;
    }

    /** The service address with a trailing '/'. */
    public static String getBaseUrl() {
        String host = System.getProperty("wbcf.host");
        if (host == null || host.isEmpty()) {
            host = System.getenv("WBCF_HOST");
        }
        if (host == null || host.isEmpty()) {
            host = System.getProperty("api.host");
        }
        if (host == null || host.isEmpty()) {
            host = System.getenv("API_HOST");
        }
        if (host == null || host.isEmpty()) {
            host = "http://127.0.0.1:8080";
        }
        return host.endsWith("/") ? host : host + "/";
    }
}

// Stand-in for the AMap SDK (com.amap.api, not served by Maven Central): result codes of the search services.
package com.amap.api.services.core;

/** A failed search, and the result codes searches report. */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1802;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

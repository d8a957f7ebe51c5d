package com.lordera.http.error;

/**
 * A failed request as onFailed receives it. The code is the server's status code for a reply
 * whose code is not success, or -99 (and below zero in general) for a local failure such as no
 * network, an HTTP error status or a body that does not parse.
 */
public class HttpError {
    /** Code of failures that never got a usable reply. */
    public static final int CODE_LOCAL = -99;

    private final int errorCode;
    private final String errorReason;
    private final Exception exception;
    private Object data;

    public HttpError(int errorCode, String errorReason) {
        this(errorCode, errorReason, null);
    }

    public HttpError(int errorCode, String errorReason, Exception exception) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
        this.exception = exception;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The text to show: the server's message, or a local description. */
    public String getErrorReason() {
        return errorReason;
    }

    public Exception getException() {
        return exception;
    }

    /** The parsed reply body when the failure came from a reply whose code is not success. */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + errorCode + ", reason=" + errorReason
                + (exception != null ? ", exception=" + exception : "") + "}";
    }
}

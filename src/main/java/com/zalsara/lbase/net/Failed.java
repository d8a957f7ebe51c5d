package com.zalsara.lbase.net;

/**
 * Why a request failed. The exception behind the latest failure of a kind rides along.
 */
public enum Failed {
    /** The network could not be reached or the call broke off. */
    NET_ERROR,
    /** The server answered with a non-success status. */
    SERVER_ERROR,
    /** The answer did not parse as JSON. */
    JSON_ERROR,
    /** Anything else. */
    OTHER;

    private Exception exception;

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}

package com.lordera.mms.utils;

/**
 * An error report of the message layer: a numeric code (e.g. 11111 lost server id, 11112 failed
 * send, 11113 bad message id) and the exception that describes it.
 */
public class TWLException extends Exception {
    private final int code;

    public TWLException(int code, Throwable cause) {
        super("TWL error " + code + (cause != null && cause.getMessage() != null ? ": " + cause.getMessage() : ""), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.lordera.http.model;

import java.io.Serializable;

/**
 * Envelope every API reply shares: a status code and a message. Code 0 means success; the other
 * codes tell JsonCallback and ApiRequestCallback which path a reply takes.
 */
public class BaseData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The reply succeeded; JsonCallback and ResultError treat every other value as an error. */
    public static final int CODE_SUCCESS = 0;
    /** The login token has expired or is no longer valid: the reply goes to onLoginError. */
    public static final int CODE_TOKEN_EXPIRED = 7;
    /** The server wants a machine verification first: the reply goes to onVerify. */
    public static final int CODE_NEED_VERIFY = 36;
    /** The decoder's placeholder for a reply that could not be decoded (see ApiDecodeInterceptor). */
    public static final int CODE_DECODE_FAILED = 9999;
    /** Codes from 1 up to this value are the gateway's common errors; higher ones are business errors. */
    public static final int MAX_COMMON_ERROR_CODE = 999;

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenExpired() {
        return code == CODE_TOKEN_EXPIRED;
    }

    public boolean isNeedVerify() {
        return code == CODE_NEED_VERIFY;
    }

    /**
     * A common (not business) error of the server, such as a bad signature (8) or the decode
     * placeholder 9999.
     */
    public boolean isServerCommonError() {
        return (code > 0 && code <= MAX_COMMON_ERROR_CODE) || code == CODE_DECODE_FAILED;
    }
}

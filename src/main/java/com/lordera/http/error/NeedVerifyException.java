package com.lordera.http.error;

/**
 * The reply asked for a machine verification; ResponseHandler passes code and msg to onVerify.
 */
public class NeedVerifyException extends AbsRequestException {
    public final int code;
    public final String msg;

    public NeedVerifyException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}

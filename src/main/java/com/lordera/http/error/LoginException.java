package com.lordera.http.error;

/**
 * The reply said the login token expired; ResponseHandler passes msg to onLoginError.
 */
public class LoginException extends AbsRequestException {
    public final String msg;

    public LoginException(String msg) {
        super(msg);
        this.msg = msg;
    }
}

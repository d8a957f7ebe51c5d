package com.zalsara.lbase.net;

/**
 * Thrown while parsing an answer that says the sign-in is no longer valid.
 */
public class AutoLoginException extends Exception {

    public AutoLoginException() {
        super();
    }

    public AutoLoginException(String message) {
        super(message);
    }
}

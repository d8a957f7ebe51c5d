package com.lordera.http.error;

/**
 * Any other failure while handling a reply; the message holds the original stack trace.
 */
public class UnknownException extends Exception {
    public UnknownException(String message) {
        super(message);
    }
}

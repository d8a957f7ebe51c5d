package com.lordera.http.error;

/**
 * Base of the exceptions parsing throws to steer a reply to a callback path.
 */
public abstract class AbsRequestException extends Exception {
    public AbsRequestException(String message) {
        super(message);
    }
}

package com.lordera.http.error;

/**
 * The reply body was not JSON or parsed to nothing.
 */
public class ParseException extends AbsRequestException {
    public ParseException(String message) {
        super(message);
    }
}

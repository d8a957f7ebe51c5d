package com.lordera.http.error;

/**
 * The server answered with an HTTP status other than 2xx.
 */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}

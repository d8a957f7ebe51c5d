package com.mitera.bradelia.exception;

/**
 * Thrown when a list cannot be tracked for exposure (no list, or one already tracked).
 */
public class ListAnalyticsException extends Exception {

    public ListAnalyticsException(String message) {
        super(message);
    }
}

package com.lordera.ab.component;

/**
 * An error answer of the A/B server: its code (88: the session is over) and message.
 */
public class ErrorResult {
    public int code;
    public String message;
}

package com.mitera.bradelia.module.group.exception;

/**
 * Thrown by chat row factories and holders when a message lacks the part the row needs.
 */
public class ObjectNullPointException extends Exception {
    private static final long serialVersionUID = 1L;

    public ObjectNullPointException() {
        super();
    }

    public ObjectNullPointException(String message) {
        super(message);
    }
}

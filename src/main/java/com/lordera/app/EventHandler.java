package com.lordera.app;

/**
 * Receives the outcome of {@link Kernel#dispatchEvent(EventHandler)}: the prepared payload, then
 * onStart when preparation succeeded or onNotice with an error message when it failed.
 */
public interface EventHandler {

    void onMessage(Payload payload);

    void onStart();

    void onNotice(String error);
}

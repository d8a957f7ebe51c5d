/*
 * Callback with no payload, telling whether an event report succeeded or failed.
 */
package com.lordera.analysis.network;

public interface EventCallback {
    public void onSuccess();

    public void onFailed();
}

package com.mitera.bradelia.common.callback;

/**
 * Told when the result of a payment was synced with the server.
 */
public interface ResultSyncListener {
    void onResultSync();
}

package com.mitera.bradelia.common.callback;

/**
 * Told how syncing the result of a payment went.
 */
public interface PayParamsHolder {
    /** Syncing failed with the given error code. */
    void onSyncFailed(int errorCode);

    /** The result was synced. */
    void onSyncSuccess();
}

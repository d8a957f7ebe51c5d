package com.lordera.mms.client;

/**
 * Result of one {@link MmsClient#send(byte[], SendCallback, boolean)}.
 */
public interface SendCallback {

    /** The server acknowledged the packet. */
    void onSuccess();

    /** The packet was not sent, or not acknowledged before the connection dropped or timed out. */
    void onFailure();
}

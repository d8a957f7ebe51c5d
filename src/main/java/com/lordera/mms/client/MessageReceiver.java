package com.lordera.mms.client;

/**
 * A receiver registered on {@link MmsClient}: it gets every pushed payload and may give a payload
 * of its own to send right after the connection is made (null for none).
 */
public interface MessageReceiver extends ReceiveListener {

    /** Bytes sent once after each successful connect, or null to send nothing. */
    byte[] getPayload();
}

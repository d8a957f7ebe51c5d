package com.lordera.mms.client;

/**
 * Takes the payload of each packet the chat server pushes.
 */
public interface ReceiveListener {

    /** The payload of one pushed packet, as the server sent it. */
    void onReceive(byte[] data);
}

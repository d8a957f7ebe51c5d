package com.lordera.mms.client;

/**
 * Connection state of {@link MmsClient}. Called on the client's own threads, never on the caller's.
 */
public interface ConnectionListener {

    /** The server accepted the session. */
    void onConnected();

    /** The server could not be reached, or an open connection dropped. */
    void onConnectionLost();

    /** The server did not answer the connect in time. */
    void onConnectTimeout();

    /**
     * The server refused the session. {@link MmsClient#ERROR_REFUSED} (1) means the credentials were
     * not accepted; {@link MmsClient#ERROR_SERVER} (2) any other refusal.
     */
    void onDisconnected(int errorCode);
}

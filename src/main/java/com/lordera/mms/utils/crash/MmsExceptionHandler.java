package com.lordera.mms.utils.crash;

/**
 * The host's handler for what goes wrong in the message client: crash notes and exceptions.
 */
public interface MmsExceptionHandler {

    /** A note about a crash or failure, e.g. the message of a crash in the client's process. */
    void onMessage(String str);

    /**
     * An exception caught by the client; isSocket is true when it came from the connection to the
     * chat server.
     */
    void onException(Throwable throwable, boolean isSocket);
}

package com.lordera.mms.service;

import com.lordera.mms.client.MmsClient;
import com.lordera.mms.utils.MmsLogger;
import com.lordera.mms.utils.crash.MmsExceptionHandler;

/**
 * Calls from the host into the message service of its process.
 */
public final class MMSServiceNative {
    private static final String TAG = "MMSServiceNative";

    private MMSServiceNative() {
    }

    /**
     * Tells the service that the process is crashing: the message is logged and passed to the
     * host's exception handler, and the log is written out before the process goes.
     */
    public static void notifyCrash(String message) {
        MmsLogger.e(TAG, "crash: " + message);
        MmsExceptionHandler handler = MmsClient.getInstance().getConfig().getExceptionHandler();
        if (handler != null) {
            try {
                handler.onMessage(message);
            } catch (Throwable ignore) {
            }
        }
        MmsLogger.flush();
    }
}

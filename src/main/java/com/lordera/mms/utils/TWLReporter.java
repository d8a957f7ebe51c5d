package com.lordera.mms.utils;

import com.lordera.mms.client.MmsClient;
import com.lordera.mms.utils.crash.MmsExceptionHandler;

import java.util.Map;

/**
 * Reports errors of the message layer: each goes to the log and to the host's
 * {@link MmsExceptionHandler} (set through MmsClient.init), which hands it on to crash reporting.
 * Reporting never throws.
 */
public final class TWLReporter {
    private static final String TAG = "TWLReporter";
    private static final TWLReporter INSTANCE = new TWLReporter();

    private TWLReporter() {
    }

    public static TWLReporter getInstance() {
        return INSTANCE;
    }

    public void report(TWLException exception) {
        report(exception, null);
    }

    /** Reports the error with extra parameters (network, version ...) added to its log line. */
    public void report(TWLException exception, Map<String, String> params) {
        if (exception == null) {
            return;
        }
        StringBuilder line = new StringBuilder("code=").append(exception.getCode())
                .append(" ").append(exception.getMessage());
        if (params != null && !params.isEmpty()) {
            line.append(" params=").append(params);
        }
        MmsLogger.e(TAG, line.toString());
        MmsExceptionHandler handler = MmsClient.getInstance().getConfig().getExceptionHandler();
        if (handler != null) {
            try {
                handler.onException(exception, false);
            } catch (Throwable e) {
                MmsLogger.e(TAG, "exception handler failed", e);
            }
        }
    }
}

/*
 * Keeps the highest message id in memory and in cache preferences under "message_max_id", loading
 * it at construction. onConnectReady sets paused and flushes pending read statuses through the
 * ReadReporter, and onConnectLost clears paused again.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.hunter.foundation.logic.ConnectController.ConnectCallback;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;

final class PresentHandler implements ConnectCallback {

    private long maxId;
    private ReadReporter reporter;
    volatile boolean paused = false;

    public PresentHandler(ReadReporter reporter) {
        this.reporter = reporter;
        maxId = AppGlobals.getCachePrefs().getLong("message_max_id", 0);
    }

    @Override
    public void onConnectReady() {
        paused = true;
        reporter.flushUnread();
    }

    @Override
    public long[] getRetryDelays(int retryCount) {
        TLog.debug(PresentHandler.class.getSimpleName(), "getMaxIds mid=[%d]", maxId);
        // Returns the stored max id in slot 0 and 0 in slot 1, whatever retryCount is.
        return new long[] {maxId, 0};
    }

    @Override
    public void onConnectLost() {
        paused = false;
    }

    /**
     * Only raises the id, and only while paused is true: with maxId 100, a mid of 120 is stored
     * and 90 is ignored.
     */
    void updateMaxId(long mid) {
        if (paused) {
            boolean needCommit = mid > maxId;
            if (needCommit) {
                maxId = mid;
                AppGlobals.getCachePrefs().edit().putLong("message_max_id", mid).apply();
            }
        } else {
            TLog.debug(PresentHandler.class.getSimpleName(), "mPresentSuccess is ");
        }
    }
}

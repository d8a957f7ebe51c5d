package com.mitera.bradelia.module.main.fragment.updater;

import android.os.Handler;
import android.os.Looper;

/**
 * The "my" tab's message handler: 0 refresh from the server, 1 the refresh finished, 3 bar items
 * changed (data "bar_items"), 4 the stored user changed (obj). It runs on the main thread.
 */
public class MessageHelper extends Handler {
    /** Asks the page to load again. */
    public static final int MSG_REFRESH = 0;

    public MessageHelper(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    /**
     * Drops the pending refresh requests: the page is up to date now.
     */
    public void update() {
        removeMessages(MSG_REFRESH);
    }
}

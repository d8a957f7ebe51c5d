package com.mitera.bradelia.common.share.listener;

import com.mitera.bradelia.module.share.linteners.ShareType;

/**
 * Told when sharing starts and how it ended.
 */
public interface ShareListener {
    /** Sharing to the target starts. */
    void onStart(ShareType type, int code, String message);

    /** Sharing ended: whether the target app took the content, and why not. */
    void onComplete(ShareType type, boolean success, int code, String message);
}

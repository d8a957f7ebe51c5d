package com.mitera.bradelia.module.main.behavior.listener;

/**
 * Told when the header of a page is pulled down past the refresh distance and when the pull
 * ended.
 */
public interface PullDownListener {

    /** pullDown true: the header was pulled far enough to refresh. */
    void onPullDown(boolean pullDown);

    /** The pull ended and the header went back. */
    void onPullReset();
}

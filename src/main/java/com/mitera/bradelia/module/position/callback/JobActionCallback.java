package com.mitera.bradelia.module.position.callback;

/**
 * Actions the rows of the boss's own job page (MyJobAdapter) hand back to their host.
 */
public interface JobActionCallback {

    /** The hot banner asks to take the job offline (status 0). */
    void setJobOffline(long jobId, int status);

    /** The hot banner asks to bring the job online (status 1). */
    void setJobOnline(long jobId, int status);

    /** The hot banner asks to prolong the job; from is the banner's "params" value. */
    void onProlongJob(long jobId, String from);

    /** The banner has no link but a suggest-modify status greater than 0. */
    void onSuggestModify(int suggestModifyStatus);

    /** A row asks to open the job editor at the given tab. */
    void onItemClick(int tabIndex);

    /** The load-failed row's retry was tapped. */
    void onRetry();

    /** A row changed something and the page should be loaded again. */
    void refresh();
}

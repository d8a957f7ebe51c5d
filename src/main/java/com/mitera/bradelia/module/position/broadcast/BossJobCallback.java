package com.mitera.bradelia.module.position.broadcast;

/**
 * Receives the job detail broadcasts forwarded by PositionBroadcastRegistrar.
 */
public interface BossJobCallback {

    /**
     * A friend relation with the given user was created.
     */
    void onFriendChanged(long userId);

    /**
     * The job detail of the given job should be refreshed.
     */
    void onJobChanged(long jobId);

    /**
     * The contact for the given job changed (for example it was rejected).
     */
    void onContactChanged(long jobId);

    /**
     * The blue collar location of the given expect changed.
     */
    void onExpectChanged(long expectId);
}

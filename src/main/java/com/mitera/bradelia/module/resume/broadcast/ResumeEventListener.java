/*
 * Callbacks ResumeBroadcastHelper invokes after filtering and unpacking its two broadcasts.
 */
package com.mitera.bradelia.module.resume.broadcast;

public interface ResumeEventListener{
    void onResumeUpdated(boolean deleteSuccess,long friendId);
    void onResumeRemoved(long friendId);
}

package com.mitera.bradelia.module.commend.callback;

import net.bradelia.api.JobStatusUpdateResponse;

/**
 * Told when the server has changed a job's status (opened, closed).
 */
public interface JobStatusCallback {
    void onJobStatusUpdated(JobStatusUpdateResponse response);
}

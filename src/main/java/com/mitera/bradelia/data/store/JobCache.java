package com.mitera.bradelia.data.store;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * The employer's job that the job list currently shows (set through CurrentJobStore).
 */
public class JobCache {

    private static volatile JobBean currentJob;

    static void setCurrentJob(JobBean job) {
        currentJob = job;
    }

    /**
     * The job the list shows, as now saved for the user when it still exists there; null when no
     * job was chosen.
     */
    public static JobBean getCurrentJob() {
        JobBean job = currentJob;
        if (job == null) {
            return null;
        }
        for (JobBean saved : UserManager.getJobList(UserManager.getLoginUser())) {
            if (saved != null && saved.id == job.id) {
                return saved;
            }
        }
        return job;
    }
}

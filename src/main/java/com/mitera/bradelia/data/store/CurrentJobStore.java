package com.mitera.bradelia.data.store;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * Sets the employer's job that the job list shows; JobCache reads it.
 */
public class CurrentJobStore {

    /** Sets the job the list shows (null: none chosen). */
    public static void setCurrentJob(JobBean job) {
        JobCache.setCurrentJob(job);
    }
}

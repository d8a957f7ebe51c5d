/*
 * Callbacks for a job being picked, or for having no jobs.
 */
package com.mitera.hunter.component.search.callback;

import com.mitera.hunter.foundation.entity.JobRecord;

public interface JobRecordListener {

    void onEmpty();

    void onJobSelected(JobRecord job);
}

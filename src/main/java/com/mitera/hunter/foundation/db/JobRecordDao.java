/*
 * Declares the queries and writes for JobRecord rows. Reads return LiveData for callers to
 * observe, while insertJobs and deleteAllJobs return nothing.
 */
package com.mitera.hunter.foundation.db;

import androidx.lifecycle.LiveData;

import com.mitera.hunter.foundation.entity.JobRecord;

import java.util.List;

public interface JobRecordDao {
  LiveData<List<JobRecord>> getJobs();

  LiveData<JobRecord> getJobById(long jobId);

  void insertJobs(List<JobRecord> jobs);

  LiveData<Integer> getJobCount();

  LiveData<List<JobRecord>> getJobsByGroup(long groupId);

  void deleteAllJobs();

  LiveData<List<JobRecord>> getActiveJobs();
}

/*
 * Stores and reads job records through the contact service's JobRecordDao, which is taken in
 * onStartService and cleared in onStopService. Each method copies the DAO into a local before
 * checking it. While stopped, reads return a new MediatorLiveData with no value and writes do
 * nothing.
 */
package com.mitera.hunter.foundation.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.foundation.db.JobRecordDao;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class JobRecordService extends ServiceBase {

    private JobRecordDao dao;
    private MediatorLiveData<List<HResumeParams>> resumeParams = new MediatorLiveData<>();

    @Override
    void onStartService() {
        //noinspection ConstantConditions
        dao = ServiceManager.getInstance().getContactService().getJobRecordDao();
    }

    @Override
    void onStopService() {
        dao = null;
    }

    /**
     * Replaces the stored set. All jobs are deleted first, then each record's seq is set to its
     * list index, so three records get seq 0, 1 and 2 in the order given, and then they are
     * inserted. When LList.isEmpty reports the list empty, the table is left cleared.
     */
    public void saveJobRecords(List<JobRecord> jobRecords) {
        JobRecordDao dao = this.dao;
        if (dao != null) {
            dao.deleteAllJobs();
            if (!LList.isEmpty(jobRecords)) {
                for (int i = 0, size = jobRecords.size(); i < size; i++) {
                    jobRecords.get(i).seq = i;
                }
                dao.insertJobs(jobRecords);
            }
        }
    }

    public LiveData<List<JobRecord>> getAllJobRecords() {
        JobRecordDao dao = this.dao;
        if (dao != null) {
            return dao.getJobs();
        }
        return new MediatorLiveData<>();
    }


    public LiveData<Integer> getJobRecordCount() {
        JobRecordDao dao = this.dao;
        if (dao != null) {
            return dao.getJobCount();
        }
        return new MediatorLiveData<>();
    }

    public LiveData<JobRecord> getJobRecord(long jobId) {
        JobRecordDao dao = this.dao;
        if (dao != null) {
            return dao.getJobById(jobId);
        }
        return new MediatorLiveData<>();
    }

    public LiveData<List<JobRecord>> getJobRecordsByJobId(long jobId) {
        JobRecordDao dao = this.dao;
        if (dao != null) {
            return dao.getJobsByGroup(jobId);
        }
        return new MediatorLiveData<>();
    }

    public LiveData<List<JobRecord>> getRecentJobRecords() {
        JobRecordDao dao = this.dao;
        if (dao != null) {
            return dao.getActiveJobs();
        }
        return new MediatorLiveData<>();
    }
}

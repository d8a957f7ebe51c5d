/*
 * Turns the job records for one job id into a sectioned list for switching the job under
 * discussion. A Transformations.map wraps the job record service's LiveData and rebuilds the list
 * on every emission. The list runs: a current-job header, the records whose jobId equals the
 * argument, a switchable-jobs header, then every other record. Placeholder entries stand in when
 * either group is empty.
 */
package com.mitera.hunter.component.conversation.viewmodel;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.mitera.hunter.component.conversation.adapter.ExChangeJobAdapter;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class ExChangeJobViewModel extends BaseViewModel {
    public ExChangeJobViewModel(Application application) {
        super(application);
    }

    public LiveData<List<SectionMultiEntity<JobRecord>>> getExchangeJobs(long jobIds) {
        return Transformations.map(ServiceManager.getInstance().getJobRecordService().getJobRecordsByJobId(jobIds), new Function<List<JobRecord>, List<SectionMultiEntity<JobRecord>>>() {
            @Override
            public List<SectionMultiEntity<JobRecord>> apply(List<JobRecord> jobs) {
                return buildExchangeJobs(jobs);
            }

            // Builds two lists and splices them. For records with ids 5 and 7 and argument 5, the
            // result is current header, job 5, switchable header, job 7. No match puts a -2 entry
            // in the current group, and no other job puts a -1 entry after the switchable header.
            public List<SectionMultiEntity<JobRecord>> buildExchangeJobs(List<JobRecord> jobs) {
                ServiceManager.getInstance().getJobRecordService().getJobRecord(jobIds);
                List<SectionMultiEntity<JobRecord>> jobRecords = new ArrayList<>();
                List<SectionMultiEntity<JobRecord>> records = new ArrayList<>();
                jobRecords.add(new ExChangeJobAdapter.ExChangeSectionMultiEntity(true, "当前沟通职位"));
                for (JobRecord record : jobs) {
                    // A matching jobId sends the record to the current group; any number of
                    // matches is kept there in order.
                    if (record.jobId == jobIds) {
                        records.add(new ExChangeJobAdapter.ExChangeSectionMultiEntity(record));
                        continue;
                    }
                    jobRecords.add(new ExChangeJobAdapter.ExChangeSectionMultiEntity(record));
                }
                if (records.size() == 0) {
                    records.add(new ExChangeJobAdapter.ExChangeSectionMultiEntity(-2));
                }
                records.add(new ExChangeJobAdapter.ExChangeSectionMultiEntity(true, "可切换职位"));
                if (jobRecords.size() == 1) {
                    jobRecords.add(new ExChangeJobAdapter.ExChangeSectionMultiEntity(-1));
                }
                // Inserting at index 1 keeps the current-job header first and pushes the other
                // jobs after the current group and its header.
                jobRecords.addAll(1, records);
                return jobRecords;
            }


        });
    }
}

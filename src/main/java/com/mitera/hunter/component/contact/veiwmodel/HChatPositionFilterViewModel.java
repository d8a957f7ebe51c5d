/*
 * Turns a list of job records into selectable position items on ContactsTaskExecutor and publishes
 * both the items and the position of the preselected job. The two LiveData fields are posted
 * together, items first.
 */
package com.mitera.hunter.component.contact.veiwmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.contact.bean.HunterChatPositionItemBean;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HChatPositionFilterViewModel extends BaseViewModel {

    public MutableLiveData<List<HunterChatPositionItemBean>> positions = new MutableLiveData<>();
    public MutableLiveData<Integer> selectedIndex = new MutableLiveData<Integer>();

    public HChatPositionFilterViewModel(Application application) {
        super(application);
    }

    public void loadPositions(List<JobRecord> jobs, JobRecord selectedJob) {
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty list posts nothing, so observers keep their previous values.
                if (LList.isEmpty(jobs)) {
                    return;
                }
                // With no selected job the id 0 is used, so only a job whose jobId is 0 would be
                // marked.
                long selectedJobL = selectedJob == null ? 0 : selectedJob.jobId;
                List<HunterChatPositionItemBean> positionsN = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < jobs.size(); i++) {
                    JobRecord jobInfo = jobs.get(i);
                    HunterChatPositionItemBean positionBean = new HunterChatPositionItemBean();
                    if (jobInfo.jobId == selectedJobL) {
                        positionBean.selected = true;
                        // For ids [5, 7, 9] and selected id 7, item 1 is marked and index becomes
                        // 1. With no match, index stays 0 while no item is marked; if ids repeat,
                        // the last match wins.
                        index = i;
                    }
                    positionBean.jobRecord = jobInfo;
                    positionsN.add(positionBean);
                }
                positions.postValue(positionsN);
                selectedIndex.postValue(index);
            }
        });
    }
}

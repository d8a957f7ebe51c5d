/*
 * Holds the observable state of a search screen, with the same fields as the result screen plus a
 * selected level, and exposes the list of job records. The fields are public and set elsewhere;
 * this class only provides them and passes the job record query through.
 */
package com.mitera.hunter.component.search.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.mitera.hunter.net.bean.HunterLevelBean;

import java.util.List;

public class HSearchViewModel extends BaseViewModel {
    public MutableLiveData<List<HunterGeekCardBean>> geekCards = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> keyword = new MutableLiveData<>();
    public MutableLiveData<HunterLevelBean> level = new MutableLiveData<>();
    public MutableLiveData<Long> jobId = new MutableLiveData<>();
    public MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    public MutableLiveData<JobRecord> selectedJob = new MutableLiveData<>();

    public HSearchViewModel(Application application) {
        super(application);
    }

    /**
     * Each call goes back to the job record service and returns its LiveData; nothing is cached
     * here.
     */
    public LiveData<List<JobRecord>> getJobRecords() {
        return ServiceManager
                .getInstance()
                .getJobRecordService()
                .getAllJobRecords();
    }
}

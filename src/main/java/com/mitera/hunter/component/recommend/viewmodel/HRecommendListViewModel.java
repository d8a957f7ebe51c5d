/*
 * Holds recommendation list state as public LiveData fields and has no methods of its own, so
 * anything holding this view model reads and writes the fields directly. The fields cover the geek
 * cards, the loading and has-more flags, the filter string, the job and its id, the sort type, the
 * resume parameter list and a select parameter.
 */
package com.mitera.hunter.component.recommend.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterGeekCardBean;

import java.util.List;

public class HRecommendListViewModel extends BaseViewModel {
    /**
     * Every field is created with the no-argument constructor, so it has no value and observers
     * receive nothing until something sets it.
     */
    public MutableLiveData<List<HunterGeekCardBean>> geekCards = new MutableLiveData<List<HunterGeekCardBean>>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> filterParams = new MutableLiveData<>();
    public MutableLiveData<Long> jobId = new MutableLiveData<>();
    public MutableLiveData<Integer> sortType = new MutableLiveData<>();
    public MutableLiveData<JobRecord> job = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    public MutableLiveData<List<HResumeParams>> resumeList = new MutableLiveData<>();
    public MutableLiveData<HSelectParam> selectParam = new MutableLiveData<>();

    public HRecommendListViewModel(Application application) {
        super(application);
    }
}

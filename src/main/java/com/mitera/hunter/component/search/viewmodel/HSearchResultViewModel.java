/*
 * Holds the observable state of a search result screen: the result cards, a loading flag, the
 * keyword, the job id, the page index and the selected job. It has no logic of its own; other code
 * sets and observes these public fields.
 */
package com.mitera.hunter.component.search.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterGeekCardBean;

import java.util.List;

public class HSearchResultViewModel extends BaseViewModel {
    public MutableLiveData<List<HunterGeekCardBean>> geekCards = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> keyword = new MutableLiveData<>();
    public MutableLiveData<Long> jobId = new MutableLiveData<>();
    public MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    public MutableLiveData<JobRecord> selectedJob = new MutableLiveData<>();

    public HSearchResultViewModel(Application application) {
        super(application);
    }
}

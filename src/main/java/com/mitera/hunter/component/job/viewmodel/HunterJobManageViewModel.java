/*
 * Feeds the job management screen through one MediatorLiveData fed from two places. One is the
 * locally stored job records, observed from construction. The other is network job list fetches
 * filtered by position, brand and status. Only an unfiltered network result is written back to the
 * local store, on the worker thread. An exposure tip is fetched separately into its own LiveData.
 */
package com.mitera.hunter.component.job.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.http.request.HGetAccountJobListRequest;
import com.mitera.hunter.foundation.http.response.HGetAccountJobListResponse;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HJobExposureTipRequest;
import com.mitera.hunter.net.response.HJobExposureTipResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterJobManageViewModel extends BaseViewModel {

    /**
     * Keeps the first non-empty local load. Once it has items, every later local emission posts
     * null instead of a list.
     */
    private List<JobRecord> jobRecords = new ArrayList<>();

    private MediatorLiveData<List<JobRecord>> jobListLive = new MediatorLiveData<>();
    private MutableLiveData<HJobExposureTipResponse> exposureTipLive = new MutableLiveData<>();

    public HunterJobManageViewModel(Application application) {
        super(application);
        // Under MediatorLiveData's rules, this source is only observed while jobListLive itself
        // has active observers.
        jobListLive.addSource(ServiceManager.getInstance().getJobRecordService().getAllJobRecords(), jobs -> {
            onJobsLoaded(jobs);
        });
    }

    // Only the first load from the local store is delivered; later ones post null
    private void onJobsLoaded(List<JobRecord> jobs) {
        // If the first local load is empty or null, jobRecords stays empty, so the next emission
        // is handled as a first load again.
        if (jobRecords.size() == 0) {
            if (!LList.isEmpty(jobs)) {
                jobRecords.addAll(jobs);
            }
            // The same jobRecords instance is posted each time, not a copy.
            jobListLive.postValue(jobRecords);
        } else {
            jobListLive.postValue(null);
        }
    }

    public MediatorLiveData<List<JobRecord>> getJobListLive() {
        return jobListLive;
    }

    public MutableLiveData<HJobExposureTipResponse> getExposureTipLive() {
        return exposureTipLive;
    }

    /**
     * Note the parameter order: position, brand, status. A successful response replaces the shown
     * list directly without touching jobRecords. A response with null data leaves the current
     * value unchanged.
     */
    public void fetchJobList(String position, String brand, String status) {
        HGetAccountJobListRequest request = new HGetAccountJobListRequest(new ApiRequestCallback<HGetAccountJobListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HGetAccountJobListResponse> response) {
                if (response.data != null) {
                    jobListLive.setValue(response.data.jobsInfo);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                errorLiveData.setValue(error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void handleInChildThread(HttpResponse2<HGetAccountJobListResponse> hs) {
                HGetAccountJobListResponse hGetAccountJobListResponse = hs.data;
                // Only an unfiltered list is stored locally
                if (hGetAccountJobListResponse != null && LText.empty(position)
                        && LText.empty(brand) && LText.empty(status)) {
                    ServiceManager.getInstance().getJobRecordService().saveJobRecords(hGetAccountJobListResponse.jobsInfo);
                }
            }

        });
        // The filters are set on the request after it is built but before it is executed.
        request.brand = brand;
        request.position = position;
        request.status = status;

        HttpExecutor.execute(request);
    }

    /**
     * Whatever data the response carries, including null, is set on exposureTipLive. Failures are
     * ignored.
     */
    public void fetchExposureTip() {
        HJobExposureTipRequest request = new HJobExposureTipRequest(new ApiRequestCallback<HJobExposureTipResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HJobExposureTipResponse> response) {
                exposureTipLive.setValue(response.data);
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {
            }
        });

        HttpExecutor.execute(request);
    }

}

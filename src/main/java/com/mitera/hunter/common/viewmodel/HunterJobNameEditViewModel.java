/*
 * Requests job-name suggestions for a keyword, publishes them in jobNameSuggestions, and also
 * exposes the user service's job level tree. The request callback does nothing on start,
 * completion or success. The suggestion list is read in handleInChildThread and posted from there,
 * and a failure is written to errorLiveData.
 */
package com.mitera.hunter.common.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterJobNameSuggestItemBean;
import com.mitera.hunter.net.request.HGetJobNameSuggestListRequest;
import com.mitera.hunter.net.response.HGetJobNameSuggestListResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterJobNameEditViewModel extends BaseViewModel {
    public MediatorLiveData<List<HunterJobNameSuggestItemBean>> jobNameSuggestions = new MediatorLiveData<>();

    public HunterJobNameEditViewModel(Application application) {
        super(application);
    }

    public void requestSuggestions(String keyword) {
        HGetJobNameSuggestListRequest request = new HGetJobNameSuggestListRequest(
                new ApiRequestCallback<HGetJobNameSuggestListResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(HttpResponse2<HGetJobNameSuggestListResponse> response) {

                    }

                    // The list is posted only when data is non-null, so a response without a body
                    // keeps the earlier suggestions.
                    @Override
                    public void handleInChildThread(
                            HttpResponse2<HGetJobNameSuggestListResponse> response) {
                        HGetJobNameSuggestListResponse data = response.data;
                        if (data != null) {
                            jobNameSuggestions.postValue(data.jobNameSuggest);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // setValue, unlike the postValue above, must be called on the main thread,
                        // so this callback is expected to run there.
                        errorLiveData.setValue(error);
                    }
                });
        // A null or empty keyword becomes an empty name.
        request.name = TextUtils.isEmpty(keyword) ? "" : keyword;
        HttpExecutor.execute(request);
    }

    /**
     * Returns the user service's own LiveData with no copying or filtering, so observers see
     * whatever that service posts.
     */
    public LiveData<List<LevelBean>> getJobTree() {
        return ServiceManager.getInstance().getUserService().getLevelsLiveData();
    }
}

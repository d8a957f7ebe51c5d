/*
 * Fetches job-class suggestions for a keyword over HTTP and exposes them through the suggestions
 * LiveData. requestSuggestions builds a request whose callback shows a loading message on start,
 * clears it on completion and reports failures through showError. The response body is read in
 * handleInChildThread and posted from there, and onSuccess does nothing.
 */
package com.mitera.hunter.common.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterJobPositionSuggestBean;
import com.mitera.hunter.net.request.HGetJobClassSuggestListRequest;
import com.mitera.hunter.net.response.HGetJobClassSuggestListResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterJobClassSelectViewModel extends BaseViewModel {
    private MediatorLiveData<List<HunterJobPositionSuggestBean>> suggestions = new MediatorLiveData<>();

    public HunterJobClassSelectViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData<List<HunterJobPositionSuggestBean>> getSuggestions() {
        return suggestions;
    }

    public void requestSuggestions(String keyword) {
        HGetJobClassSuggestListRequest request = new HGetJobClassSuggestListRequest(
                new ApiRequestCallback<HGetJobClassSuggestListResponse>() {
                    @Override
                    public void onStart() {
                        showMessage("正在获取数据");
                    }

                    @Override
                    public void onComplete() {
                        clearMessage();
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HGetJobClassSuggestListResponse> response) {

                    }

                    // Suggestions are taken here rather than in onSuccess and published with
                    // postValue, which may be called from any thread; a null data body leaves the
                    // previous list in place.
                    @Override
                    public void handleInChildThread(
                            HttpResponse2<HGetJobClassSuggestListResponse> response) {
                        HGetJobClassSuggestListResponse data = response.data;
                        if (data != null) {
                            suggestions.postValue(data.jobPositionSuggest);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        showError(error);
                    }
                });
        // A null or empty keyword is sent as an empty name rather than as null.
        request.name = TextUtils.isEmpty(keyword) ? "" : keyword;
        HttpExecutor.execute(request);
    }
}

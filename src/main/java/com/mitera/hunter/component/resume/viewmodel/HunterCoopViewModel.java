/*
 * Fetches one page of chat progress for a securityId and publishes the response and its hasMore
 * flag through LiveData. Callers pass the page number explicitly. A failure only shows a toast and
 * leaves every LiveData value unchanged.
 */
package com.mitera.hunter.component.resume.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HGetChatProgressListRequest;
import com.mitera.hunter.net.response.HGetChatProgressListResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HunterCoopViewModel extends BaseViewModel {

    /**
     * These fields are public and are also returned by the getters, so callers can reach the same
     * instances either way.
     */
    public MutableLiveData<HGetChatProgressListResponse> progressList = new MutableLiveData<>();
    public MutableLiveData<Integer> pageLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMoreLiveData = new MutableLiveData<>();

    public HunterCoopViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<HGetChatProgressListResponse> getProgressList() {
        return progressList;
    }

    public MutableLiveData<Integer> getPageLiveData() {
        return pageLiveData;
    }

    public MutableLiveData<Boolean> getHasMoreLiveData() {
        return hasMoreLiveData;
    }

    public void loadChatProgressList(String securityId, int type, int page) {
        HGetChatProgressListRequest request = new HGetChatProgressListRequest(new ApiRequestCallback<HGetChatProgressListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(HttpResponse2<HGetChatProgressListResponse> response) {
                // setValue notifies active observers at once, so list observers run before hasMore
                // is updated. response.data must be non-null here.
                progressList.setValue(response.data);
                hasMoreLiveData.setValue(response.data.hasMore);
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                T.ss(errorInfo.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // The fields are filled after the callback is built but before execute, so the request
        // goes out with securityId, type and page set.
        request.securityId = securityId;
        request.type = type;
        request.page = page;
        HttpExecutor.execute(request);

    }

}

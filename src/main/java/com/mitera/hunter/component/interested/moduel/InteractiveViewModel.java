/*
 * Requests one page of interactive candidates and hands the response to its observers through
 * resultLiveData. requestInteractiveList builds the request with callbacks, sets the page and
 * executes it: success publishes response.data, failure goes to the inherited showError, and
 * completion calls clearMessage. markInteractiveRead updates the feed service's entry for the
 * interactive source.
 */
package com.mitera.hunter.component.interested.moduel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.logic.contact.LocalContact;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HInteractiveGeekListRequest;
import com.mitera.hunter.net.response.HInteractiveGeekListResponse;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class InteractiveViewModel extends BaseViewModel {
    /**
     * Every successful page replaces the value here; whether it replaces or extends the list on
     * screen is decided by the observing activity.
     */
    MutableLiveData<HInteractiveGeekListResponse> resultLiveData = new MutableLiveData<>();

    public InteractiveViewModel(Application application) {
        super(application);
    }

    public void requestInteractiveList(int pageIndex) {
        HInteractiveGeekListRequest request = new HInteractiveGeekListRequest(
                new ApiRequestCallback<HInteractiveGeekListResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<HInteractiveGeekListResponse> response) {
                        // setValue, unlike postValue, must be called on the main thread.
                        resultLiveData.setValue(response.data);
                    }

                    @Override
                    public void onComplete() {
                        clearMessage();

                    }

                    @Override
                    public void onFailed(HttpError error) {
                        showError(error);
                    }
                });
        // Page number is set after the callback is attached and before execution.
        request.page = pageIndex;
        HttpExecutor.execute(request);
    }

    public MutableLiveData<HInteractiveGeekListResponse> getResultLiveData() {
        return resultLiveData;
    }

    //标记已经读取了互动的牛人模块
    public void markInteractiveRead() {
        ServiceManager.getInstance()
                .getFeedService()
                .updateSourceType(LocalContact.INTERACTIVE.id, LocalContact.INTERACTIVE.source, -1);
    }

}

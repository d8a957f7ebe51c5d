/*
 * Requests an email verification code and reports the address back. requestEmailCode sends the
 * email to the server. When the response has a body, the worker-thread handler posts the same
 * address to emailResult, so an observer knows which address the code was sent to. Completion
 * clears messageLiveData, and failures go to errorLiveData.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HEmailGetCodeRequest;
import com.mitera.hunter.net.response.HEmailGetCodeResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HMyEmailViewModel extends BaseViewModel {

    public MediatorLiveData<String> emailResult = new MediatorLiveData<>();

    public HMyEmailViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<UserInfo> getUserInfo() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();
    }

    public void requestEmailCode(String email) {

        HEmailGetCodeRequest request = new HEmailGetCodeRequest(new ApiRequestCallback<HEmailGetCodeResponse>() {

            @Override
            public void onComplete() {
                messageLiveData.postValue("");
            }

            @Override
            public void onSuccess(HttpResponse2<HEmailGetCodeResponse> httpResponse2) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HEmailGetCodeResponse> response) {
                HEmailGetCodeResponse HEmailGetCodeResponse = response.data;
                // An empty body leaves emailResult untouched, so observers get no result even
                // though the call finished.
                if (null == HEmailGetCodeResponse) {
                    return;
                }
                emailResult.postValue(email);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        });
        request.email = email;
        HttpExecutor.execute(request);
    }

}

/*
 * Verifies and saves a user's email address through two calls. requestEmailCode asks the server to
 * send a code to the address. If the response has a body, it posts that same address to
 * verifiedEmail. saveEmail submits the address together with the code and posts true to
 * saveSuccess. Both calls clear messageLiveData with an empty string on completion and report
 * failures through errorLiveData.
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
import com.mitera.hunter.net.request.HSaveEmailRequest;
import com.mitera.hunter.net.response.HEmailGetCodeResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HMyCheckEmailViewModel extends BaseViewModel {

    /**
     * Echoes the address the code was requested for, not a value from the response.
     */
    public MediatorLiveData<String> verifiedEmail = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> saveSuccess = new MediatorLiveData<>();

    public HMyCheckEmailViewModel(@NonNull Application application) {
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
                if (null == HEmailGetCodeResponse) {
                    return;
                }
                // Posted from the worker-thread handler; an empty body above leaves verifiedEmail
                // unchanged.
                verifiedEmail.postValue(email);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        });
        request.email = email;
        HttpExecutor.execute(request);
    }


    public void saveEmail(String email, String code) {
        // Reuses HEmailGetCodeResponse as the response type of the save request.
        HSaveEmailRequest request = new HSaveEmailRequest(new ApiRequestCallback<HEmailGetCodeResponse>() {

            @Override
            public void onComplete() {
                messageLiveData.postValue("");
            }

            @Override
            public void onSuccess(HttpResponse2<HEmailGetCodeResponse> httpResponse2) {
            }

            @Override
            public void handleInChildThread(HttpResponse2<HEmailGetCodeResponse> response) {
                // Any response that reaches this handler counts as saved. Unlike requestEmailCode,
                // the body is not checked.
                saveSuccess.postValue(true);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        });
        request.code = code;
        request.email = email;
        HttpExecutor.execute(request);
    }
}

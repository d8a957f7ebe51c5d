/*
 * Drives the change of the account phone number through three requests that report into this view
 * model's LiveData. checkMachineValidation asks the server about the given phone. sendVerifyCode
 * requests a code, using the challenge fields from AuthParams. changeAccount submits the phone,
 * code and region code. Each request shows a progress text through messageLiveData in onStart and
 * sends errors to errorLiveData. Results arrive in machineValidationResult, verifyCodeResult and
 * changeAccountResult.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.module.login.activity.AuthParams;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HChangeAccountRequest;
import com.mitera.hunter.net.response.HChangeAccountResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetVerifyCodeRequest;
import net.bradelia.api.GetVerifyCodeResponse;
import net.bradelia.api.PostManMachineValidationRequest;
import net.bradelia.api.PostManMachineValidationResponse;
import net.bradelia.base.ApiRequestCallback;

public class HMyChangeAccountViewModel extends BaseViewModel {

    /**
     * Set only when the validation call returns a body; an empty body posts nothing.
     */
    public MutableLiveData<PostManMachineValidationResponse> machineValidationResult = new MutableLiveData<>();
    public MutableLiveData<String> verifyCodeResult = new MutableLiveData<>();
    /**
     * Holds the success flag from the change response; HTTP failures go to errorLiveData instead
     * of here.
     */
    public MutableLiveData<Boolean> changeAccountResult = new MutableLiveData<>();

    public HMyChangeAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<UserInfo> getUserInfo() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();
    }

    public void checkMachineValidation(String phone) {
        PostManMachineValidationRequest request = new PostManMachineValidationRequest(new ApiRequestCallback<PostManMachineValidationResponse>() {
            @Override
            public void onStart() {
                messageLiveData.postValue("检测校验中...");
            }

            @Override
            public void onSuccess(HttpResponse2<PostManMachineValidationResponse> httpResponse2) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void handleInChildThread(HttpResponse2<PostManMachineValidationResponse> response) {
                PostManMachineValidationResponse postManMachineValidationResponse = response.data;
                if (null == postManMachineValidationResponse) {
                    return;
                }
                machineValidationResult.postValue(postManMachineValidationResponse);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                // Only this failure path clears the progress text for this request, since its
                // onComplete does nothing.
                errorLiveData.postValue(errorBean);
                messageLiveData.postValue("");
            }
        });
        request.phone = phone;
        // sendVerifyCode sends the same type value "2".
        request.type = "2";
        HttpExecutor.execute(request);
    }

    /**
     * authParams must be non-null. Its voice, challenge, validate and seccode fields are copied
     * onto the request, and voice is read again on success.
     */
    public void sendVerifyCode(String mobile, String areaCode, AuthParams authParams) {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(new ApiRequestCallback<GetVerifyCodeResponse>() {
            @Override
            public void onStart() {
                messageLiveData.postValue("获取验证码中...");
            }

            @Override
            public void onSuccess(HttpResponse2<GetVerifyCodeResponse> httpResponse2) {
                // Posts authParams.voice rather than anything from the response; the response body
                // is not read.
                verifyCodeResult.postValue(authParams.voice);
            }

            @Override
            public void onComplete() {
                // Clears the progress text after both success and failure.
                messageLiveData.postValue("");
            }

            @Override
            public void handleInChildThread(HttpResponse2<GetVerifyCodeResponse> response) {

            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        });

        request.phone = mobile;
        request.regionCode = areaCode;
        request.type = "2";
        request.voice = authParams.voice;
        request.challenge = authParams.challenge;
        request.validate = authParams.validate;
        request.seccode = authParams.seccode;
        HttpExecutor.execute(request);
    }

    public void changeAccount(String phone, String code, String regionCode) {
        HChangeAccountRequest request = new HChangeAccountRequest(new ApiRequestCallback<HChangeAccountResponse>() {
            @Override
            public void onStart() {
                messageLiveData.postValue("账号修改中...");
            }

            @Override
            public void onSuccess(HttpResponse2<HChangeAccountResponse> httpResponse2) {

            }

            @Override
            public void onComplete() {
                messageLiveData.postValue("");
            }

            // Runs on a worker thread, which is why results use postValue rather than setValue.
            @Override
            public void handleInChildThread(HttpResponse2<HChangeAccountResponse> response) {
                HChangeAccountResponse changeAccountResponse = response.data;
                if (null == changeAccountResponse) {
                    return;
                }
                // Posts the server's own success flag, which can be false even though the call
                // itself succeeded; an empty body posts nothing.
                changeAccountResult.postValue(changeAccountResponse.success);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        });

        request.code = code;
        request.phone = phone;
        request.regionCode = regionCode;
        HttpExecutor.execute(request);
    }

}

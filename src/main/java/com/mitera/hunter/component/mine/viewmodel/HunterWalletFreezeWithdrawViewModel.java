/*
 * Submits a fixed feedback request asking to unfreeze refund and red-packet eligibility. A
 * progress message shows while it runs, and a confirmation text is posted to message on success;
 * failures go to showError.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.FaqFeedBackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class HunterWalletFreezeWithdrawViewModel extends BaseViewModel {

    private MediatorLiveData<String> message = new MediatorLiveData<>();

    public HunterWalletFreezeWithdrawViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData<String> getMessage() {
        return message;
    }

    /**
     * Takes no input: the type "3" and the body text are set here, and only a successful reply
     * posts to message.
     */
    public void submitUnfreezeFeedback() {
        FaqFeedBackRequest request = new FaqFeedBackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showMessage("正在提交");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                message.postValue("收到，小秘书将尽快回复，请耐心等待");
            }

            @Override
            public void onComplete() {
                // Removes the progress message shown in onStart.
                clearMessage();
            }

            @Override
            public void onFailed(HttpError result) {
                showError(result);
            }
        });
        request.type = "3";
        request.content = "#申请解冻# 请帮助我恢复退款/红包领取资格。我愿意配合示例平台做人工身份验证。谢谢。";
        HttpExecutor.execute(request);
    }
}

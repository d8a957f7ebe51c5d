/*
 * Exchanges a WeChat authorization code for the account's openId through AuthWxRequest and posts
 * the openId to openIdResult. A progress message is shown from onStart and cleared in onComplete,
 * and errors are passed to showError. The nickname returned with the openId is only logged.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.hunter.component.mine.HunterWechatAuthorizationActivity;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AuthWxRequest;
import net.bradelia.api.AuthWxResponse;
import net.bradelia.base.ApiRequestCallback;

public class HunterWechatAuthorizationViewModel extends BaseViewModel {

    /**
     * Uses the activity's simple name, so log lines from this view model appear under the
     * activity's name.
     */
    private static final String TAG = HunterWechatAuthorizationActivity.class.getSimpleName();

    private MediatorLiveData<String> openIdResult = new MediatorLiveData<>();

    public HunterWechatAuthorizationViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData<String> getOpenIdResult() {
        return openIdResult;
    }

    /**
     * code is sent unchanged as the request's code field, and the outcome reaches callers only
     * through openIdResult.
     */
    public void authorize(String code) {
        AuthWxRequest request = new AuthWxRequest(new ApiRequestCallback<AuthWxResponse>() {
            @Override
            public void onStart() {
                showMessage("处理微信授权…");
            }

            @Override
            public void onSuccess(HttpResponse2<AuthWxResponse> response) {
            }

            @Override
            public void handleInChildThread(HttpResponse2<AuthWxResponse> response) {
                AuthWxResponse result = response.data;
                if (result == null) {
                    return;
                }
                String openId = result.openId;
                String nickname = result.nickname;
                L.d(TAG, String.format("openId: %s, nickname: %s", openId, nickname));
                openIdResult.postValue(openId);
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError result) {
                showError(result);
            }
        });
        request.code = code;
        HttpExecutor.execute(request);
    }
}

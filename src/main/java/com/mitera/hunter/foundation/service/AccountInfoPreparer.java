/*
 * Loads the current account's details when the hook runs. handle sends one account-info request;
 * the callback's child-thread step passes the certification URL and completion flag to the handler
 * as a Payload, then stores user info and job records from the response. onSuccess tells the
 * handler to start and onFailed passes the error reason to onNotice, so the handler hears about
 * the request only through these three calls.
 */
package com.mitera.hunter.foundation.service;

import com.mitera.hunter.foundation.http.callback.HunterHttpCallback;
import com.mitera.hunter.foundation.http.request.HGetAccountInfoRequest;
import com.mitera.hunter.foundation.http.response.HGetAccountInfoResponse;
import com.mitera.hunter.foundation.model.UserInfo;
import com.zalsara.lbase.util.L;
import com.lordera.app.EventHandler;
import com.lordera.app.KernelHook;
import com.lordera.app.Payload;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

//前置处理，拉取用户信息
public class AccountInfoPreparer extends KernelHook {

    @Override
    public void handle(final EventHandler handler) {

        HttpExecutor.execute(new HGetAccountInfoRequest(new HunterHttpCallback<HGetAccountInfoResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HGetAccountInfoResponse> response) {
                super.handleInChildThread(response);
                L.d("hurl", "=====HPrepareServic preparee=====:" + GsonUtils.getGson().toJson(response.data));
                HGetAccountInfoResponse info = response.data;
                // The payload is sent before the hunterInfo check, so the handler gets it even
                // when the response holds no user details.
                Payload payload = new Payload(info.toCertUrl, info.isCompleted);
                handler.onMessage(payload);
                if (info.hunterInfo != null) {
                    ServiceManager.getInstance().getUserService().updateUserInfo(UserInfo.createUserInfo(info));
                    // Job records are saved only inside the hunterInfo branch, so jobsInfo without
                    // hunterInfo is dropped.
                    if (info.jobsInfo != null) {
                        ServiceManager.getInstance().getJobRecordService().saveJobRecords(info.jobsInfo);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HGetAccountInfoResponse> response) {
                handler.onStart();
            }

            @Override
            public void onFailed(HttpError error) {
                handler.onNotice(error.getErrorReason());
            }
        }));

    }
}

/*
 * Polls account info and stores it through ServiceManager. execute sends the request with this
 * loader as its callback, and the response handler first runs PollingTask's own handling, then
 * updates the user info.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.foundation.http.request.HGetAccountInfoRequest;
import com.mitera.hunter.foundation.http.response.HGetAccountInfoResponse;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

public class AccountInfoLoader extends PollingTask<HGetAccountInfoResponse> {

    @Override
    protected void execute() {
        HttpExecutor.execute(new HGetAccountInfoRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HGetAccountInfoResponse> response) {
        super.handleInChildThread(response);

        HGetAccountInfoResponse info = response.data;
        // One response feeds both the user record and the job list, so a single request refreshes
        // both.
        ServiceManager.getInstance().getUserService().updateUserInfo(UserInfo.createUserInfo(info));
        ServiceManager.getInstance().getJobRecordService().saveJobRecords(info.jobsInfo);
    }
}

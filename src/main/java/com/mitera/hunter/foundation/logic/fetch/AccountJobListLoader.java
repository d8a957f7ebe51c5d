/*
 * Polls the account's job list. execute sends the request with this loader as its callback, and
 * the response handler first runs PollingTask's own handling, then saves the returned job records.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.foundation.http.request.HGetAccountJobListRequest;
import com.mitera.hunter.foundation.http.response.HGetAccountJobListResponse;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

public class AccountJobListLoader extends PollingTask<HGetAccountJobListResponse> {

    @Override
    protected void execute() {
        HttpExecutor.execute(new HGetAccountJobListRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HGetAccountJobListResponse> response) {
        super.handleInChildThread(response);

        HGetAccountJobListResponse info = response.data;
        // This writes to the same job record service that AccountInfoLoader also fills.
        ServiceManager.getInstance().getJobRecordService().saveJobRecords(info.jobsInfo);
    }
}

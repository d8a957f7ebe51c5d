/*
 * Polls the user's dynamic bar data and passes each non-null reply to the user service after
 * PollingTask's own handling.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.lordera.http.HttpResponse2;

import net.bradelia.api.GetUserDynamicBarRequest;
import net.bradelia.api.GetUserDynamicBarResponse;

public class DynamicBarLoader extends PollingTask<GetUserDynamicBarResponse> {

    @Override
    protected void execute() {
        // The request sends itself through its own execute rather than through HttpExecutor.
        new GetUserDynamicBarRequest(this).execute();
    }

    @Override
    public void handleInChildThread(HttpResponse2<GetUserDynamicBarResponse> response) {
        super.handleInChildThread(response);
        GetUserDynamicBarResponse info = response.data;
        if (info != null) {
            ServiceManager.getInstance().getUserService().updateDynamicBar(info);
        }
    }
}

/*
 * Polls the bottom bar data. execute sends the request with this loader as its callback, and after
 * PollingTask's own handling the reply goes to the user service.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.request.HunterGetBottomRequest;
import com.mitera.hunter.net.response.HunterGetBottomResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

public class BottomInfoLoader extends PollingTask<HunterGetBottomResponse> {

    @Override
    protected void execute() {
        HttpExecutor.execute(new HunterGetBottomRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HunterGetBottomResponse> response) {
        super.handleInChildThread(response);

        HunterGetBottomResponse info = response.data;
        // A null body is skipped, so the stored bottom bar keeps its previous value.
        if (info != null) {
            ServiceManager.getInstance().getUserService().updateBottomBar(info);
        }
    }
}

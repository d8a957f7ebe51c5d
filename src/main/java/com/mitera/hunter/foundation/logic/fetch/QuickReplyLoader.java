/*
 * Polls the quick reply list. execute sends the request with this loader as its callback, and the
 * reply goes to the user service after PollingTask's own handling.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.request.HunterQucikReplyRequest;
import com.mitera.hunter.net.response.HunterQuickReplyResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

public class QuickReplyLoader extends PollingTask<HunterQuickReplyResponse> {

    @Override
    protected void execute() {
        HttpExecutor.execute(new HunterQucikReplyRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HunterQuickReplyResponse> response) {
        super.handleInChildThread(response);
        HunterQuickReplyResponse info = response.data;
        // Only the result field is passed on, and a null body is skipped.
        if (info != null) {
            ServiceManager.getInstance().getUserService().updateQuickReplies(info.result);
        }
    }
}

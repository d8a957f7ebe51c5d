/*
 * Polls position levels. execute sends the request with this loader as its callback, and the
 * reply's positions go to the user service after PollingTask's own handling.
 */
package com.mitera.hunter.foundation.logic.fetch;

import com.mitera.hunter.foundation.http.request.HGetPositionRequest;
import com.mitera.hunter.foundation.http.response.HGetPositionResponse;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

public class PositionLoader extends PollingTask<HGetPositionResponse> {

    @Override
    protected void execute() {
        HttpExecutor.execute(new HGetPositionRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HGetPositionResponse> response) {
        super.handleInChildThread(response);

        // Skipped when LList.isEmpty reports the list empty, so an empty reply does not overwrite
        // the stored levels.
        if (!LList.isEmpty(response.data.positions)) {
            ServiceManager.getInstance().getUserService().updateLevels(response.data.positions);
        }
    }
}

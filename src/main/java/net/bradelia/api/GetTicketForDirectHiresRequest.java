/*
 * Sends a parameterless GET to a fixed address, and the callback is typed to
 * GetTicketForDirectHiresResponse; no fields are exposed.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 直招票
 */
public class GetTicketForDirectHiresRequest extends BaseApiRequest<GetTicketForDirectHiresResponse> {
    public GetTicketForDirectHiresRequest(HttpCallback<GetTicketForDirectHiresResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_TICKET_FOR_DIRECT_HIRES;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

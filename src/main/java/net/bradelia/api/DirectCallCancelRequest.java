/*
 * Defines a POST request to AppConfig2.URL_DIRECT_CALL_CANCEL typed to DirectCallCancelResponse;
 * the single exposed field is a free-text reason string, left null if the caller supplies none.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DirectCallCancelRequest extends BaseApiRequest<DirectCallCancelResponse> {

    @Expose
    public String reason;

    public DirectCallCancelRequest(HttpCallback<DirectCallCancelResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DIRECT_CALL_CANCEL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

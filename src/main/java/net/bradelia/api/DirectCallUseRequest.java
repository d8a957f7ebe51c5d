/*
 * Defines a POST request to AppConfig2.URL_DIRECT_CALL_USE typed to DirectCallUseResponse,
 * carrying securityId plus an int source; source is a primitive, so it reads 0 when the caller
 * never sets it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DirectCallUseRequest extends BaseApiRequest<DirectCallUseResponse> {
    @Expose
    public String securityId;

    @Expose
    public int source;

    public DirectCallUseRequest(HttpCallback<DirectCallUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DIRECT_CALL_USE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

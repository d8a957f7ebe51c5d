/*
 * Defines a POST request to AppConfig2.URL_DIRECT_CALL_PRE_USE whose reply is
 * DirectCallPreUseResponse; it carries only securityId, whereas DirectCallUseRequest sends the
 * same id together with a source value.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DirectCallPreUseRequest extends BaseApiRequest<DirectCallPreUseResponse> {

    @Expose
    public String securityId;

    public DirectCallPreUseRequest(HttpCallback<DirectCallPreUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DIRECT_CALL_PRE_USE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

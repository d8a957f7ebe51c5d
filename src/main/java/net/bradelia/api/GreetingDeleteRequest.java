/*
 * Defines a POST to URL_GREETING_DELETE that names a candidate and a greeting template, with a
 * SuccessBooleanResponse as the typed result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GreetingDeleteRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public long candidateId;

    @Expose
    public long templateId;

    public GreetingDeleteRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GREETING_DELETE;
    }
}

/*
 * POSTs an IMEI string to the post-IMEI endpoint, using a callback typed to EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostIMEIRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * This is the only exposed field; under Gson's default null handling an unset value is left
     * out of the output.
     */
    @Expose
    public String imei;

    public PostIMEIRequest(com.lordera.http.request.HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POST_IMEI;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

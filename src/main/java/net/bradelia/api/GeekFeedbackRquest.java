/*
 * Posts free-text feedback, with an addition, a url and a brandId, to the geek feedback endpoint;
 * the reply is parsed as SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekFeedbackRquest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String feedback;

    @Expose
    public String addition;

    @Expose
    public String url;

    @Expose
    public String brandId;

    public GeekFeedbackRquest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    /**
     * URL and method are fixed for the class, so only the four exposed fields vary between sends.
     */
    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_FEEDBACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

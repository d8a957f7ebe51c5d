/*
 * Requests a geek share message by GET and is typed to GetShareAppMessageResponse, the same reply
 * as GetShareAppMessageRequest. Its four String fields are a subset of that class's fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetShareGeekRequest extends BaseApiRequest<GetShareAppMessageResponse> {

    /**
     * Unset fields stay null and, under Gson defaults, are left out of the serialized output.
     */
    @Expose
    public String expectId;
    @Expose
    public String geekId;
    @Expose
    public String jobId;
    @Expose
    public String securityId;

    public GetShareGeekRequest(HttpCallback<GetShareAppMessageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SHARE_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Defines a GET request to URL_WX_SHARE_COMPLETE with two parameters, typed so its callback
 * receives a GetWxShareCompleteResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetWxShareCompleteRequest extends BaseApiRequest<GetWxShareCompleteResponse> {

    @Expose
    public long jobId;

    @Expose
    public int shareType;

    public GetWxShareCompleteRequest(HttpCallback<GetWxShareCompleteResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WX_SHARE_COMPLETE;
    }
}

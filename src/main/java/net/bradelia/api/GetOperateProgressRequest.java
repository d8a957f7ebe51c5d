/*
 * Reports operation progress on one resource, named by resourceId, and is sent by POST rather than
 * GET. The reply is typed only as a plain HttpResponse, so no fields beyond the base ones come
 * back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetOperateProgressRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long doneDuration;
    /**
     * Int flag rather than boolean, 0 by default.
     */
    @Expose
    public int isEnd;
    @Expose
    public String resourceId;

    public GetOperateProgressRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_OPERATE_PROGRESS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

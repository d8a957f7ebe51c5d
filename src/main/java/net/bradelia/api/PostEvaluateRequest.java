/*
 * POSTs an evaluation made of customerUserId, msgId, starId, options, remark and resultType, using
 * a callback that takes a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class PostEvaluateRequest extends BaseApiRequest<HttpResponse> {
    /**
     * The three ids are longs, so Gson always writes them, as 0 if unset. The three Strings are
     * omitted when null under Gson's defaults.
     */
    @Expose
    public long customerUserId;
    @Expose
    public long msgId;
    @Expose
    public String options;
    @Expose
    public String remark;
    @Expose
    public String resultType;
    @Expose
    public long starId;

    public PostEvaluateRequest(com.lordera.http.request.HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_POST_EVALUATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

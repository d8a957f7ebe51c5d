/*
 * Posts a result back to the server, keyed by rid, with a numeric status and the header, body and
 * cookie as strings. The reply is only a generic SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

/**
 * 爬虫回调
 */
public class PushSpiderBackRequest extends BaseApiReqeust<SuccessResponse> {
    @Expose
    public String rid;
    @Expose
    public int status;
    @Expose
    public String header;
    @Expose
    public String body;
    @Expose
    public String cookie;
    /**
     * This field is an int rather than a boolean, so the flag is sent as a number.
     */
    @Expose
    public int base64;

    public PushSpiderBackRequest(ApiRequestCallback<SuccessResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_PUSH_SPIDER_BACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

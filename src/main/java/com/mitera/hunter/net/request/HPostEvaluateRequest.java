/*
 * Describes a POST to HunterApiUrls.evaluationSave with hunterId, star, tags, content and source,
 * typed for the plain HttpResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @描述:企业评价
 */
public class HPostEvaluateRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long   hunterId;
    /**
     * It is held as a long and this class puts no range on it, so any limit is left to the caller
     * or the server.
     */
    @Expose
    public long   star;
    /**
     * This is a single String rather than a list, so any joining of several values happens before
     * assignment.
     */
    @Expose
    public String tags;
    @Expose
    public String content;
    @Expose
    public int source;

    public HPostEvaluateRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.evaluationSave;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * POSTs a new order of quick replies to fastreplySort and reports a plain HttpResponse through the
 * callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * The whole order travels in the single String ids, so the caller joins the ids in the wanted
 * order before sending.
 */
public class QuickReplySortRequest extends BaseApiRequest<HttpResponse> {
    // 常用短语编号列表，排好序的
    @Expose
    public String ids;

    public QuickReplySortRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.fastreplySort;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

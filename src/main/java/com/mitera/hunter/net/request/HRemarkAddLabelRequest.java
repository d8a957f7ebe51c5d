/*
 * Builds a POST request that adds one remark label. Callers assign label, and the reply arrives as
 * a plain HttpResponse through the callback handed to the constructor.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * Unlike the delete request, it carries no securityId, only the label text.
 */
public class HRemarkAddLabelRequest extends BaseApiRequest<HttpResponse> {

    // 标签
    @Expose
    public String label;

    public HRemarkAddLabelRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekRemarkLabelAdd;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

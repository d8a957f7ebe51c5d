/*
 * Builds a POST request that removes a remark label for the person named by securityId. The caller
 * assigns both public fields, and the plain HttpResponse comes back through the constructor's
 * callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class HRemarkDeleteLabelRequest extends BaseApiRequest<HttpResponse> {

    // 密文id
    @Expose
    public String securityId;
    // 标签
    @Expose
    public String label;

    public HRemarkDeleteLabelRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekRemarkLabelDel;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

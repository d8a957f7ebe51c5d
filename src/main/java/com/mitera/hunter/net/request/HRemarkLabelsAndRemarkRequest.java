/*
 * Fetches the labels and remark saved for one person with a GET request keyed by securityId. The
 * reply is parsed into HunterLabelsAndRemarkResponse for the constructor's callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.bean.HunterLabelsAndRemarkResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HRemarkLabelsAndRemarkRequest extends BaseApiRequest<HunterLabelsAndRemarkResponse> {

    // 密文id
    @Expose
    public String securityId;

    public HRemarkLabelsAndRemarkRequest(HttpCallback<HunterLabelsAndRemarkResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekRemarkDetail;
    }

    @Override
    public RequestMethod getMethod() {
        // GET here, while the add, delete and save remark requests all use POST.
        return RequestMethod.GET;
    }
}

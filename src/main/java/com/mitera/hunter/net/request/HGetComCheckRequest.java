/*
 * Checks the company's status before a job is posted. It sends company, brand and proxy company
 * ids by GET to jobProxyCompanyCheck, and the reply is an HGetComCheckResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetComCheckResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 职位发布需要检查公司状态
 */
public class HGetComCheckRequest extends BaseApiRequest<HGetComCheckResponse> {

    @Expose
    public long comId; //公司id

    @Expose
    public long brandId;

    /**
     * A long id that stays 0 when the caller gives no proxy company.
     */
    @Expose
    public long proxyComId;

    public HGetComCheckRequest(HttpCallback<HGetComCheckResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobProxyCompanyCheck;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

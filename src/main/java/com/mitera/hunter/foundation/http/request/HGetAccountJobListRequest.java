/*
 * Request for the account's job list. It is a GET to HunterApiUrls.jobManageList narrowed by the
 * three exposed string fields, and its response is typed as HGetAccountJobListResponse.
 */
package com.mitera.hunter.foundation.http.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.foundation.http.response.HGetAccountJobListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HGetAccountJobListRequest extends BaseApiRequest<HGetAccountJobListResponse> {

    /**
     * 岗位状态（jobStatus）
     */
    @Expose
    public String status;

    @Expose
    public String brand;

    @Expose
    public String position;

    /**
     * Takes the general HttpCallback rather than HunterCallback, so any HttpCallback
     * implementation can receive the result.
     */
    public HGetAccountJobListRequest(HttpCallback<HGetAccountJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobManageList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

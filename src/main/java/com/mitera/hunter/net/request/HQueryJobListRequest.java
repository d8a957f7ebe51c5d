/*
 * Describes a paged GET to HunterApiUrls.hunterQueryJobList for an expectId and a hunterId, typed
 * for HunterQueryJobListResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterQueryJobListResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HQueryJobListRequest extends BaseApiRequest<HunterQueryJobListResponse> {

    /**
     * This id and hunterId below are longs that stay 0 unless assigned.
     */
    @Expose
    public long expectId;

    @Expose
    public long hunterId;

    /**
     * It starts at 0, and the caller changes it to fetch other pages, with one request per page.
     */
    @Expose
    public int page;

    public HQueryJobListRequest(HttpCallback<HunterQueryJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.hunterQueryJobList;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

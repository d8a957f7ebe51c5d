/*
 * Describes a GET to HunterApiUrls.itemJobExposure with jobId and from, typed for
 * HJobExposureResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HJobExposureResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:职位曝光
 */
public class HJobExposureRequest extends BaseApiRequest<HJobExposureResponse> {

    /**
     * This is a String here, while HJobDeleteRequest and HJobStatusUpdateRequest hold jobId as a
     * long, so callers moving an id between them must convert it.
     */
    @Expose
    public String jobId;
    @Expose
    public int from;

    public HJobExposureRequest(HttpCallback<HJobExposureResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemJobExposure;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a GET request to the evaluationTagsSecond URL whose Gson-exposed fields hunterId and
 * source carry its values. The callback, typed to HEvaluateHunterInfoResponse, is handed to
 * BaseApiRequest.
 */
package com.mitera.hunter.net;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HEvaluateHunterInfoResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HGetEvaluateRequest extends BaseApiRequest<HEvaluateHunterInfoResponse> {
    @Expose
    public long hunterId;
    @Expose
    public String source;

    public HGetEvaluateRequest(HttpCallback<HEvaluateHunterInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.evaluationTagsSecond;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

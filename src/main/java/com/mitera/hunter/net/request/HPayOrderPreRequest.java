/*
 * Describes a POST to HunterApiUrls.itemOrderCreate with from, itemId, jobId and lid, typed for
 * HPayOrderPreResponse. Here jobId is a String, as it is in HJobExposureRequest.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HPayOrderPreResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:权益预下单
 */
public class HPayOrderPreRequest extends BaseApiRequest<HPayOrderPreResponse> {

    @Expose
    public int    from;
    @Expose
    public long   itemId;
    @Expose
    public String jobId;
    /**
     * It is null unless the caller sets it, since no default is supplied here.
     */
    @Expose
    public String lid;

    public HPayOrderPreRequest(HttpCallback<HPayOrderPreResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.itemOrderCreate;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

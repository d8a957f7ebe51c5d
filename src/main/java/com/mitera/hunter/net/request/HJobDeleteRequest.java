/*
 * Describes a POST to HunterApiUrls.jobDelete that names one job by its long jobId, typed for
 * HJobDeleteResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HJobDeleteResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:删除职位
 */
public class HJobDeleteRequest extends BaseApiRequest<HJobDeleteResponse> {

    /**
     * It is left at 0 unless the caller assigns the id of the job to delete.
     */
    @Expose
    public long jobId;

    public HJobDeleteRequest(HttpCallback<HJobDeleteResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobDelete;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

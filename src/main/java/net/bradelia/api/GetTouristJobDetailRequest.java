/*
 * Builds a GET request for a single job's detail in tourist mode, identified by bossId, expectId,
 * jobId and lid. It is typed to GetJobDetailResponse, not to a tourist-specific response class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

/**
 * 游客模式请求 - 职位详情
 */
public class GetTouristJobDetailRequest extends BaseApiReqeust<GetJobDetailResponse> {

    /**
     * If the caller sets nothing before sending, the long ids keep their Java default of 0 and lid
     * stays null.
     */
    @Expose
    public long bossId;
    @Expose
    public long expectId;
    @Expose
    public long jobId;
    @Expose
    public String lid;

    public GetTouristJobDetailRequest(ApiRequestCallback<GetJobDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_TOURIST_JOB_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a GET call for one job's details, keyed by jobId, expectId and securityId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * With no declared constructor, the implicit one calls the parent's no-argument constructor, so no
 * callback is given here.
 */
public class JobDetailRequest extends BaseApiRequest<JobDetailResponse> {
    @Expose public long jobId;
    @Expose public long expectId;
    @Expose public String securityId;

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a POST call that checks a job address string together with its POI type, each sent as
 * an exposed field, answering with a JobAddressCheckResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JobAddressCheckRequest extends BaseApiRequest<JobAddressCheckResponse> {
    @Expose public String address;
    @Expose public String poiType;

    public JobAddressCheckRequest(HttpCallback<JobAddressCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JOB_ADDRESS_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

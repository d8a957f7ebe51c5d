package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekF1GetJobListRequest extends BaseApiRequest<GeekF1GetJobListResponse> {

    /**
     * Builds the request without a callback; GeekF1GetListBatchRequest holds one of these as an
     * exposed field.
     */
    public GeekF1GetJobListRequest() {

    }

    public GeekF1GetJobListRequest(HttpCallback<GeekF1GetJobListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_F1_GET_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

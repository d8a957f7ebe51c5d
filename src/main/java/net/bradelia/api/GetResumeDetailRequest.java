/*
 * Fetches resume detail by GET, with no parameters of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetResumeDetailRequest extends BaseApiRequest<GetResumeDetailResponse> {

    /**
     * Callback-free form; GetResumeDetailBatchRequest holds this type as a field.
     */
    public GetResumeDetailRequest() {
        super();
    }

    public GetResumeDetailRequest(HttpCallback<GetResumeDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_RESUME_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

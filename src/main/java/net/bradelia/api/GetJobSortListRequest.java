/*
 * Fetches by GET the job categories available in a city, parsed as GetJobSortListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】城市下的职位分类
 */
public class GetJobSortListRequest extends BaseApiRequest<GetJobSortListResponse> {

    /**
     * The no-argument constructor builds the request without a callback. It sits beside the usual
     * callback form.
     */
    public GetJobSortListRequest() {
        super();
    }

    public GetJobSortListRequest(HttpCallback<GetJobSortListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is a fixed constant, and the request carries no fields.
        return AppConfig2.URL_GET_JOB_SORT_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

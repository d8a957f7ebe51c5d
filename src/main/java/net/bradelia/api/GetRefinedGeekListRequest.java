/*
 * Pages through the refined geek list for a job by GET. jobId, page and source are set by the
 * caller, and unlike other paged requests there is no pageSize field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRefinedGeekListRequest extends BaseApiRequest<GetRefinedGeekListResponse> {
    @Expose
    public long jobId;

    @Expose
    public int page;

    @Expose
    public int source;

    /**
     * Callback-free form; GetRefinedGeekBatchRequest holds this type as a field.
     */
    public GetRefinedGeekListRequest() {
        super();
    }

    public GetRefinedGeekListRequest(HttpCallback<GetRefinedGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_REFINED_GEEK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

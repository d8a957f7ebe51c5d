/*
 * Pages through the new geek list for one job by GET. jobId picks the job, and page with pageSize
 * pick the slice; all three stay 0 until the caller sets them.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetNewGeekListRequest extends BaseApiRequest<GetNewGeekListResponse> {
    @Expose
    public long jobId;

    @Expose
    public int page;

    @Expose
    public int pageSize;

    public GetNewGeekListRequest(HttpCallback<GetNewGeekListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_NEW_GEEK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

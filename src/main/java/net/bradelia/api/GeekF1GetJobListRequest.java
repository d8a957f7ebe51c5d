package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekF1GetJobListRequest extends BaseApiRequest<GeekF1GetJobListResponse> {
    /** The job intent the list is for, the page (from 1) and its size. */
    @Expose
    public long expectId;
    @Expose
    public int page;
    @Expose
    public int pageSize;
    /** Order of the list. */
    @Expose
    public int sortType;
    /** The chosen filters as JSON. */
    @Expose
    public String filterParams;
    /** The chosen position; left null (not sent) for the intent's own. */
    @Expose
    public Long positionCode;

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

/*
 * Requests a page of jobs for one job tag by GET and parses it as GeekGetJobListByJobTagResponse;
 * page and tag are ints set by the caller.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetJobListByJobTagRequest extends BaseApiRequest<GeekGetJobListByJobTagResponse> {

    /**
     * Both fields default to 0 when the caller leaves them unset.
     */
    @Expose
    public int page;

    @Expose
    public int tag;

    public GeekGetJobListByJobTagRequest(HttpCallback<GeekGetJobListByJobTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_JOB_LIST_BY_JOB_TAG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

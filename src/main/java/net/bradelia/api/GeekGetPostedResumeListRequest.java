/*
 * Fetches the posted resume list page by page with GET; page is the only exposed parameter and the
 * reply is parsed as GeekGetPostedResumeListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetPostedResumeListRequest extends BaseApiRequest<GeekGetPostedResumeListResponse> {
    /**
     * An int, so it holds 0 unless the caller sets a page.
     */
    @Expose
    public int page;

    public GeekGetPostedResumeListRequest(HttpCallback<GeekGetPostedResumeListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_POSTED_RESUME_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

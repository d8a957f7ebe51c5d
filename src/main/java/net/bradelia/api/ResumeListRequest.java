/*
 * Fetches the user's resume list by GET, sending an entrance value, and parses the reply into
 * ResumeListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ResumeListRequest extends BaseApiRequest<ResumeListResponse> {
    /**
     * An int, so it defaults to 0 rather than null when the caller does not set it.
     */
    @Expose
    public int entrance;
    public ResumeListRequest(HttpCallback<ResumeListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_RESUME_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

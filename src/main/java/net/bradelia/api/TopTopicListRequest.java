/*
 * Makes a GET request with no parameters to one fixed URL for the top topic list.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class TopTopicListRequest extends BaseApiRequest<TopTopicListResponse> {

    /**
     * Calls the base class's no-argument constructor implicitly, so no callback is handed over
     * here.
     */
    public TopTopicListRequest() {
    }

    public TopTopicListRequest(HttpCallback<TopTopicListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_TOP_TOPIC_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

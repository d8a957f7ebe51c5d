/*
 * Fetches one topic's detail by GET. feedRole is fixed at construction, decides the address, and
 * lacks @Expose, so Gson leaves it out when only exposed fields are kept.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetTopicDetailRequest extends BaseApiRequest<GetTopicDetailResponse> {
    @Expose
    public long topicId;
    private final int feedRole;//1：F1 2：F2

    public GetTopicDetailRequest(HttpCallback<GetTopicDetailResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // Only 1 selects the F1 address; 2 or any other value, such as 0, falls back to
        // URL_TOPIC_DETAIL.
        if (feedRole == 1) {
            return AppConfig2.URL_F1_TOPIC_DETAIL;
        }
        return AppConfig2.URL_TOPIC_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Loads more items of one topic by GET, paging by a long offset and pageSize instead of a page
 * number. The final feedRole field picks the address once at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetTopicMoreRequest extends BaseApiRequest<GetTopicMoreResponse> {
    @Expose
    public long topicId;
    /**
     * offset and pageSize are longs, unlike the int paging fields elsewhere; for example, offset
     * 20 with pageSize 10 asks for the slice after the first 20.
     */
    @Expose
    public long offset;
    @Expose
    public long pageSize;
    private final int feedRole;//1：F1 2：F2

    public GetTopicMoreRequest(HttpCallback<GetTopicMoreResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // feedRole 1 picks URL_F1_TOPIC_MORE; every other value takes URL_TOPIC_MORE.
        if (feedRole == 1) {
            return AppConfig2.URL_F1_TOPIC_MORE;
        }
        return AppConfig2.URL_TOPIC_MORE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

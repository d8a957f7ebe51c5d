/*
 * Requests one topic's detail page by page with a GET, sending topicId, page and pageSize, and
 * picks between two endpoints by the current user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class TopicGetDetailRequest extends BaseApiRequest<TopicGetDetailResponse> {
    @Expose
    public long topicId;
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public TopicGetDetailRequest(HttpCallback<TopicGetDetailResponse> callback) {
        super(callback);
    }

    /**
     * The role is read from UserManager each time getUrl runs and is not cached: if isBoss()
     * returns true the BOSS URL is used, otherwise the GEEK one.
     */
    @Override
    public String getUrl() {
        if (UserManager.isBoss()) {
            return UrlConfig.URL_TOPIC_GET_DETAIL_BOSS;
        } else {
            return UrlConfig.URL_TOPIC_GET_DETAIL_GEEK;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

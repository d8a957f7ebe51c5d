/*
 * Posts a status for a topic or comment, with the endpoint chosen by the user's role, and reads
 * back only the common HttpResponse fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import com.lordera.http.request.HttpCallback;

public class TopicLikeRequest extends BaseApiRequest<HttpResponse> {

    /**
     * The status and both ids are Strings; any the caller leaves unset stay null.
     */
    @Expose
    public String status;
    @Expose
    public String topicId;
    @Expose
    public String commentId;

    public TopicLikeRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * The role switch matches the other topic requests: isBoss() true selects the BOSS URL, false
     * the GEEK one.
     */
    @Override
    public String getUrl() {
        if (UserManager.isBoss()) {
            return UrlConfig.URL_TOPIC_LIKE_BOSS;
        } else {
            return UrlConfig.URL_TOPIC_LIKE_GEEK;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

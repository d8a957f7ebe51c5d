/*
 * Fetches the hot topic list with a GET and no parameters; only the endpoint varies, chosen by the
 * user's role.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class TopicHotlistRequest extends BaseApiRequest<TopicHotlistResponse> {

    public TopicHotlistRequest(HttpCallback<TopicHotlistResponse> callback) {
        super(callback);
    }

    /**
     * Checks UserManager.isBoss() on every call: true gives the BOSS hotlist URL, false the GEEK
     * one.
     */
    @Override
    public String getUrl() {
        if (UserManager.isBoss()) {
            return UrlConfig.URL_TOPIC_HOTLIST_BOSS;
        } else {
            return UrlConfig.URL_TOPIC_HOTLIST_GEEK;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

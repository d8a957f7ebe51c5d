/*
 * Pages through one brand's topic feed by GET. brandId, page and pageSize are exposed, and the
 * address is picked by UserManager.isBoss() each time getUrl runs.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetTopicRequest extends BaseApiRequest<GetTopicResponse> {

    @Expose
    public long brandId;
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetTopicRequest(HttpCallback<GetTopicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Users for whom isBoss is false get URL_BRAND_TOPIC.
        if (UserManager.isBoss()) {
            return AppConfig2.URL_BOSS_BRAND_TOPIC;
        } else {
            return AppConfig2.URL_BRAND_TOPIC;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

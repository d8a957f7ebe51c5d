/*
 * Describes a paged GET of one boss's feed. bossId, offset and pageSize are all exposed as
 * strings, so the caller must turn numeric paging values into text before assigning them.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossFeedListRequest extends BaseApiRequest<BossFeedListResponse> {
    @Expose
    public String bossId;

    @Expose
    public String offset;

    @Expose
    public String pageSize;


    /**
     * Builds an instance with no callback; the other constructor passes one to the base class.
     */
    public BossFeedListRequest() {
    }

    public BossFeedListRequest(HttpCallback<BossFeedListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_FEED_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Describes a batched GET to the shared batch URL that bundles a boss feed list request and a top
 * topic list request. It is tagged BossHomePage and parsed as BossHomePageBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class BossHomePageBatchRequest extends BaseBatchApiRequest<BossHomePageBatchResponse> {


    /**
     * Holds a full BossFeedListRequest, whose paging fields are strings.
     */
    @Expose
    public BossFeedListRequest bossFeedListRequest;

    @Expose
    public TopTopicListRequest topTopicListRequest;

    public BossHomePageBatchRequest(HttpCallback<BossHomePageBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        return "BossHomePage";
    }
}

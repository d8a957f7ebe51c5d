/*
 * Posts a batch action for one job: the job id plus securityIds as one String. The answer is a
 * BossSearchBatchResponse listing failed cards and tips.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossSearchBatchUseRequest extends BaseApiRequest<BossSearchBatchResponse> {
    @Expose
    public long jobId;
    /**
     * Several ids share one String field, so they must already be combined before sending.
     */
    @Expose
    public String securityIds;

    public BossSearchBatchUseRequest(HttpCallback<BossSearchBatchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_SEARCH_BATCH_USE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Bundles a boss profile request and that boss's job list request into one GET to the shared batch
 * endpoint, and expects a combined GeekGetBossProfileBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class GeekGetBossProfileBatchRequest extends BaseBatchApiRequest<GeekGetBossProfileBatchResponse> {

    /**
     * Both sub-requests are exposed fields, and each defines its own URL and parameters in its own
     * class.
     */
    @Expose
    public GeekGetBossProfileRequest profileRequest;

    @Expose
    public GeekGetBossProfileJobListRequest jobListRequest;

    public GeekGetBossProfileBatchRequest(HttpCallback<GeekGetBossProfileBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH_REQUEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Returns a constant, so every instance of this batch carries the same tag.
     */
    @Override
    protected String getBatchTag() {
        return "GeekGetBossProfile";
    }
}

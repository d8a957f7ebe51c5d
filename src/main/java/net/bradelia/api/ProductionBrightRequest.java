/*
 * Saves the highlight text of one work by POST and replies with a SuccessResponse. The work is
 * identified by brandId and productionId, and the text travels in bright.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 作品亮点
 */
public class ProductionBrightRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * The production requests in this package share this brandId and productionId pair and differ
     * only in their one text field and their endpoint.
     */
    @Expose
    public long brandId;
    @Expose
    public long productionId;
    @Expose
    public String bright;

    public ProductionBrightRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PRODUCTION_BRIGHT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

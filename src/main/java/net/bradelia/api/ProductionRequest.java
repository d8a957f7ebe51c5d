/*
 * Posts the name of a personal work, keyed by brandId and productionId. Unlike its highlight,
 * slogan and website siblings, it expects a ProductionResponse rather than a bare SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 个人作品，个人作品名称
 */
public class ProductionRequest extends BaseApiRequest<ProductionResponse> {
    /**
     * Both ids are primitive longs, so one left unset holds 0, not null, and nothing here tells
     * that 0 apart from a real id.
     */
    @Expose
    public long brandId;
    @Expose
    public long productionId;
    @Expose
    public String name;

    public ProductionRequest(HttpCallback<ProductionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PRODUCTION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

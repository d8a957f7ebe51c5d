/*
 * Posts the descriptive slogan of one work, located by brandId and productionId, to the slogan
 * endpoint, and reports back through a SuccessResponse callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 作品描述
 */
public class ProductionSolganRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long brandId;
    @Expose
    public long productionId;
    /**
     * Free text that is not checked in this class, so an empty or null slogan is carried through
     * unchanged.
     */
    @Expose
    public String slogan;

    public ProductionSolganRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_PRODUCTION_SLOGAN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

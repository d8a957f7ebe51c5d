package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

public class UpdateAppLogoRequest extends BaseApiRequest<HttpResponse> {

    /**
     * brandId and productionId are longs and are 0 when unset.
     */
    @a_2
    public long brandId;
    @a_2
    public long productionId;
    @a_2
    public String logoUrl;

    /**
     * Accepts only an ApiRequestCallback, not the plain HttpCallback most requests here take.
     */
    public UpdateAppLogoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_APP_LOGO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

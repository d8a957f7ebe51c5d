/*
 * POSTs to the material-check endpoint without any fields of its own, using a callback typed to
 * ResultStringResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MaterialCheckRequest extends BaseApiRequest<ResultStringResponse> {
    /**
     * The class holds no state beyond what the base class keeps for the callback.
     */
    public MaterialCheckRequest(HttpCallback<ResultStringResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MATERIAL_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

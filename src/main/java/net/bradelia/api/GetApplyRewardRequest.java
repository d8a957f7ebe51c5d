/*
 * A POST request with no fields and the base HttpResponse as its result, so the callback gets only
 * the common response fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetApplyRewardRequest extends BaseApiRequest<HttpResponse> {

    public GetApplyRewardRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_APPLY_REWARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

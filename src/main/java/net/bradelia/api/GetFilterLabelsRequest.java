/*
 * GET request for filter labels with no fields of its own; its only constructor needs a callback
 * typed to GetFilterLabelsResponse, and there is no no-argument form.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetFilterLabelsRequest extends BaseApiRequest<GetFilterLabelsResponse> {

    public GetFilterLabelsRequest(HttpCallback<GetFilterLabelsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_FILTER_LABELS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}

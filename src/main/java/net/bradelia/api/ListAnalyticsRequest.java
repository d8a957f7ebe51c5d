/*
 * POSTs a single exposed data string to the list-analytics endpoint, using a callback typed to
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ListAnalyticsRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * The value is one String, so any structured content must be encoded into text by the caller
     * before it is assigned.
     */
    @Expose
    public String data;

    public ListAnalyticsRequest(com.lordera.http.request.HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_LIST_ANALYTICS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

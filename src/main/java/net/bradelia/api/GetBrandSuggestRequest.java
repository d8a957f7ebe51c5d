/*
 * Describes a GET call to AppConfig2.URL_BRAND_SUGGEST, typed to return GetBrandSuggestResponse.
 * Its two @Expose String fields, name and industry, stay null unless they are set before sending.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBrandSuggestRequest extends BaseApiRequest<GetBrandSuggestResponse> {
    @Expose
    public String name;
    @Expose
    public String industry;

    public GetBrandSuggestRequest(HttpCallback<GetBrandSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * GETs brand name suggestions for a company name given by the caller, typing them as
 * SuggestBrandNameResponse through an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

// 请求品牌名列表
public class SuggestBrandNameRequest extends BaseApiRequest<SuggestBrandNameResponse> {
    /**
     * The company name to match on; this class makes no null or empty check.
     */
    @Expose
    public String comName;

    public SuggestBrandNameRequest(ApiRequestCallback<SuggestBrandNameResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SUGGEST_BRAND_NAME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Asks for company-name suggestions with a GET: the caller sets name, and the two overrides supply
 * the fixed URL and the method, while the callback goes to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 蒙版公司搜索建议
 */
public class SuggestMaskCompanyListRequest extends BaseApiRequest<SuggestMaskCompanyListResponse> {

    @Expose
    public String name;

    public SuggestMaskCompanyListRequest(HttpCallback<SuggestMaskCompanyListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_SUGGEST_MASK_COMPANY_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

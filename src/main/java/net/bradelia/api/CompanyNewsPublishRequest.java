/*
 * Builds a POST request that creates a company news post from a brand id, brand name and source
 * URL, all strings. The reply is decoded as the base HttpResponse, and the URL is shared by all
 * roles.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 创建动态
 */
public class CompanyNewsPublishRequest extends BaseApiRequest<HttpResponse> {
    /**
     * 品牌ID
     */
    @Expose
    public String brandId;
    /**
     * 品牌名称
     */
    @Expose
    public String brandName;
    /**
     * 来源地址
     */
    @Expose
    public String sourceUrl;

    /**
     * Only the callback is set here; the caller fills brandId, brandName and sourceUrl afterwards.
     */
    public CompanyNewsPublishRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_COMPANY_NEWS_PUBLISH;
    }
}

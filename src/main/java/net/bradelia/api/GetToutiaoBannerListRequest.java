/*
 * Declares a GET request for the banner list that carries no parameters. It can be built with a
 * callback or through a no-argument constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiReqeust;

/**
 * 头条-banner-请求
 */
public class GetToutiaoBannerListRequest extends BaseApiReqeust<GetToutiaoBannerListResponse> {
    /**
     * Implicitly calls the superclass's no-argument constructor, so no callback is passed in.
     */
    public GetToutiaoBannerListRequest() {
    }

    public GetToutiaoBannerListRequest(ApiRequestCallback<GetToutiaoBannerListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_TOUTIAO_BANNER_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

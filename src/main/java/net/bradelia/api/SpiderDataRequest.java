/*
 * Fetches data by GET from URLConfig.URL_SPIDER_DATA with no parameters of its own. The reply is
 * typed as SpiderDataResponse, the type its callback must accept.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

/**
 * 爬虫数据请求
 */
public class SpiderDataRequest extends BaseApiReqeust<SpiderDataResponse> {

    public SpiderDataRequest(ApiRequestCallback<SpiderDataResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_SPIDER_DATA;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

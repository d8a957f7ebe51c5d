/*
 * Requests the top feed list by GET with no parameters. Its reply is typed as
 * GetToutiaoFeedListResponse, the same response type the regular feed request uses, so one handler
 * type can serve both lists.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiReqeust;

/**
 * 头条-置顶流-请求
 */
public class GetToutiaoTopFeedListRequest extends BaseApiReqeust<GetToutiaoFeedListResponse> {

    public GetToutiaoTopFeedListRequest(ApiRequestCallback<GetToutiaoFeedListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_TOUTIAO_TOP_FEED_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

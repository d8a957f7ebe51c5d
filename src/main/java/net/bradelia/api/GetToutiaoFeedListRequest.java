/*
 * Requests one page of the feed by GET, paging by an offset and a pageSize set on the instance
 * rather than by a page number.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiReqeust;

/**
 * 头条-流-请求
 */
public class GetToutiaoFeedListRequest extends BaseApiReqeust<GetToutiaoFeedListResponse> {

    public GetToutiaoFeedListRequest() {
    }

    public GetToutiaoFeedListRequest(ApiRequestCallback<GetToutiaoFeedListResponse> callback) {
        super(callback);
    }

    /**
     * If they are never assigned, both paging fields stay 0, which includes when the no-argument
     * constructor is used.
     */
    @Expose
    public int offset;
    @Expose
    public int pageSize;

    @Override
    public String getUrl() {
        return URLConfig.URL_TOUTIAO_FEED_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

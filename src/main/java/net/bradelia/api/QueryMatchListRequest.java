/*
 * Fetches a match list for a typed query by GET. The endpoint comes from the caller through the
 * constructor instead of a fixed AppConfig2 constant.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 匹配列表查询
 */
public class QueryMatchListRequest extends BaseApiRequest<QueryMatchListResponse> {
    @Expose
    public String query;

    public String url;

    public QueryMatchListRequest(String url, HttpCallback<QueryMatchListResponse> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

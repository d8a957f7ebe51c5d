/*
 * Fetches taste results with a GET to one fixed URL; src is the only input, and the reply is read
 * as TastePullResponse, which holds one record and a list of advice strings.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 口味拉取接口 <Request>
 */
public class TastePullRequest extends BaseApiRequest<TastePullResponse> {

    @Expose
    public int src;

    public TastePullRequest(HttpCallback<TastePullResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_TASTE_PULL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

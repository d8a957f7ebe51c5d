/*
 * Fetches by GET the matched job information for a geek, keyed by a securityId, into a
 * GetMatchItemJobResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】获取匹配的职位信息
 */
public class GetMatchItemJobRequest extends BaseApiRequest<GetMatchItemJobResponse> {
    //安全性校验的id
    @Expose
    public String securityId;

    public GetMatchItemJobRequest(HttpCallback<GetMatchItemJobResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // securityId is the only parameter and stays null until the caller sets it. The URL is
        // fixed.
        return AppConfig2.URL_GET_MATCH_ITEM_JOB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Sends a GET with no fields to the position match address and types the reply as MatchResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 发布职位>>检测用户是否匹配该职位>匹配结果
 */
public class CheckPositionMatchRequest extends BaseApiRequest<MatchResponse> {

    public CheckPositionMatchRequest(HttpCallback<MatchResponse> callback) {
        super(callback);
    }


    /**
     * The address comes from a constant, so it is the same on every call.
     */
    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_POSITION_MATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

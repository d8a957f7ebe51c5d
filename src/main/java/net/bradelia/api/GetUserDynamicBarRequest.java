/*
 * Fetches dynamic-bar data with a GET that carries no parameters. The result is typed as
 * GetUserDynamicBarResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][动态栏数据] GetUserDynamicBarRequest
 */
public class GetUserDynamicBarRequest extends BaseApiRequest<GetUserDynamicBarResponse> {
    /**
     * Builds the request without a callback, for callers that attach handling some other way.
     */
    public GetUserDynamicBarRequest() {
    }

    /**
     * Passes the callback to the base class so it receives the typed response.
     */
    public GetUserDynamicBarRequest(HttpCallback<GetUserDynamicBarResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_DYNAMIC_BAR;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

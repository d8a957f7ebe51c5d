/*
 * Fetches the F1 page guide text with a GET that carries no parameters. The result is typed as
 * GetUserF1PageGuideResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取F1页面引导提示文案
 */
public class GetUserF1PageGuideRequest extends BaseApiRequest<GetUserF1PageGuideResponse> {
    /**
     * Builds the request without a callback.
     */
    public GetUserF1PageGuideRequest() {
    }

    /**
     * Passes the callback to the base class for the typed result.
     */
    public GetUserF1PageGuideRequest(HttpCallback<GetUserF1PageGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_F1_PAGE_GUIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

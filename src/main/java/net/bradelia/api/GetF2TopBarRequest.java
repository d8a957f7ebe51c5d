/*
 * GET request for the top tips bar with no input fields and a reply of GetF2TopBarResponse;
 * GetContactTipBarBatchRequest also holds one as a sub-request.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * F2加载：主页顶部Tips条
 */

public class GetF2TopBarRequest extends BaseApiRequest<GetF2TopBarResponse> {

    /**
     * Calls the base no-argument constructor, which gives a request with no callback argument.
     */
    public GetF2TopBarRequest() {
        super();
    }

    public GetF2TopBarRequest(HttpCallback<GetF2TopBarResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_F2_TOP_BAR;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

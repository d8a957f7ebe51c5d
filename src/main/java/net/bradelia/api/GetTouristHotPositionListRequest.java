/*
 * Defines a GET request with no body fields whose endpoint is
 * URLConfig.URL_TOURIST_HOT_POSITION_LIST. The generic argument ties it to
 * GetTouristHotPositionListResponse, the same type the constructor's callback is declared for.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

/**
 * 游客模式请求 - 热门职位
 */
public class GetTouristHotPositionListRequest extends BaseApiReqeust<GetTouristHotPositionListResponse> {

    public GetTouristHotPositionListRequest(ApiRequestCallback<GetTouristHotPositionListResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_TOURIST_HOT_POSITION_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

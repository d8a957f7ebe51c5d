/*
 * Fetches by GET the pinned banner for the geek's dress-up page, and expects a
 * GetItemBannerResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】获取装扮置顶banner信息
 */
public class GetItemBannerRequest extends BaseApiRequest<GetItemBannerResponse> {
    public GetItemBannerRequest(HttpCallback<GetItemBannerResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // A fixed URL constant. The request has no parameters, so nothing varies between calls.
        return AppConfig2.URL_GET_ITEM_BANNER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

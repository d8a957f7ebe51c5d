/*
 * GET request for the message filter banner whose reply type is GetF2VIPFriendFilterResponse,
 * which is the type GetF2MsgRecoverRequest also uses and the type of the matching field in
 * GetContactTipBarBatchResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取VIP Banner条信息
 */

public class GetF2MsgFilterBannerRequest extends BaseApiRequest<GetF2VIPFriendFilterResponse> {

    /**
     * Builds the request without a callback argument.
     */
    public GetF2MsgFilterBannerRequest() {

    }

    public GetF2MsgFilterBannerRequest(HttpCallback<GetF2VIPFriendFilterResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_F2_MSG_FILTER_BANNER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

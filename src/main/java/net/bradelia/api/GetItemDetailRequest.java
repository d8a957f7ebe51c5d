/*
 * Posts an itemType to fetch one item's details for either role, and expects a
 * GetItemDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人/老板】获取道具详情
 */
public class GetItemDetailRequest extends BaseApiRequest<GetItemDetailResponse> {
    /**
     * 默认:	0
     * 道具类型
     */
    @Expose
    public int itemType;

    public GetItemDetailRequest(HttpCallback<GetItemDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ITEM_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        // Sent as POST. itemType defaults to 0 if the caller never sets it.
        return RequestMethod.POST;
    }
}

/*
 * GET request for the coupon popup list that has no exposed fields and is answered by
 * GetCouponPopupListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCouponPopupListRequest extends BaseApiRequest<GetCouponPopupListResponse> {

    /**
     * Allows the request to be built without a callback, unlike the one-argument constructor
     * below, which passes its callback to BaseApiRequest.
     */
    public GetCouponPopupListRequest() {

    }

    public GetCouponPopupListRequest(HttpCallback<GetCouponPopupListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_COUPON_POPUP_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

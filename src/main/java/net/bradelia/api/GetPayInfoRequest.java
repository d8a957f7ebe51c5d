/*
 * Describes the pay page item info call: a GET to a fixed address, with exposed fields for the
 * category id, category, extra data, chosen coupon, coupon mode and a url. The no-argument
 * constructor lets it be built without a callback, as when it sits inside GetPayBatchRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 支付页的商品信息 (sub-request of GetPayBatchRequest).
 */
public class GetPayInfoRequest extends BaseApiRequest<GetPayInfoResponse> {
    @Expose
    public long categoryId;
    @Expose
    public int category;
    @Expose
    public String extraData;
    @Expose
    public long userCouponId;//选中的优惠券
    @Expose
    public int useCoupon;//0 请求最优优惠券
    @Expose
    public String url;

    public GetPayInfoRequest() {
    }

    public GetPayInfoRequest(HttpCallback<GetPayInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_PAY_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

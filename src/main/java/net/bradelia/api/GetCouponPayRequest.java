package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 支付页可用的优惠券 (sub-request of GetPayBatchRequest). The role picks the endpoint, so the
 * batch reply holds either the boss or the geek coupon list.
 */
public class GetCouponPayRequest extends BaseApiRequest<GetPayBatchResponse.BossCouponResponseBean> {
    @Expose
    public long itemId;
    @Expose
    public int category;
    @Expose
    public int business;

    public GetCouponPayRequest() {
    }

    public GetCouponPayRequest(HttpCallback<GetPayBatchResponse.BossCouponResponseBean> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is read each time getUrl runs.
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_COUPON_PAY_LIST : AppConfig2.URL_GEEK_COUPON_PAY_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

/*
 * Fetches by GET the boss's newcomer task gift pack, with no parameters, into a
 * GetJobTopCouponGiftResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【老板】获取新手任务礼包信息
 */
public class GetJobTopCouponGiftRequest extends BaseApiRequest<GetJobTopCouponGiftResponse> {
    public GetJobTopCouponGiftRequest(HttpCallback<GetJobTopCouponGiftResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The URL is a fixed constant, and no request fields vary it.
        return AppConfig2.URL_GET_JOB_TOP_COUPON_GIFT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}

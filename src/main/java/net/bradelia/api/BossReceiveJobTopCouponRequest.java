/*
 * Posts a claim for a job-top coupon identified only by couponGiftId, answered as a
 * BossReceiveJobTopCouponResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossReceiveJobTopCouponRequest extends BaseApiRequest<BossReceiveJobTopCouponResponse> {
    /**
     * Same field name as in BossObtainCouponRequest, but this request sends no type or job id with
     * it.
     */
    @Expose
    public String couponGiftId;

    public BossReceiveJobTopCouponRequest(HttpCallback<BossReceiveJobTopCouponResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_RECEIVE_JOB_TOP_COUPON;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

/*
 * Posts a claim for a coupon, naming the gift id, a type and a job id, and reads the reply as a
 * BossObtainCouponResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossObtainCouponRequest extends BaseApiRequest<BossObtainCouponResponse> {
    @Expose
    public String couponGiftId;
    @Expose
    public int type;
    /**
     * jobId is a long that defaults to 0 when never set; this class sends whatever value it holds.
     */
    @Expose
    public long jobId;

    public BossObtainCouponRequest(HttpCallback<BossObtainCouponResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_OBTAIN_COUPON;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}

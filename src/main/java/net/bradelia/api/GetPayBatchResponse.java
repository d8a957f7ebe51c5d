package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerCouponBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetPayBatchRequest, one field per sub-request keyed by its method name (the path of
 * its url below the API root, '/' as '.').
 */
public class GetPayBatchResponse extends HttpResponse {
    @SerializedName("get.pay.info")
    public GetPayInfoResponse payInfoResponse;
    @SerializedName("boss.coupon.pay.list")
    public BossCouponResponseBean bossCouponResponse;
    @SerializedName("geek.coupon.pay.list")
    public GeekCouponResponseBean geekCouponResponse;

    /**
     * Coupons a boss may use on the pay page.
     */
    public static class BossCouponResponseBean extends BaseServerBean {
        public List<ServerCouponBean> couponList;
    }

    /**
     * Coupons a geek may use on the pay page.
     */
    public static class GeekCouponResponseBean extends BaseServerBean {
        public List<ServerCouponBean> couponList;
    }
}

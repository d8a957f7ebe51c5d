/*
 * Despite the list in its name, carries a single ServerCouponPopupItemBean named couponGift.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerCouponPopupItemBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCouponPopupListRequest.
 */
public class GetCouponPopupListResponse extends HttpResponse {
    public ServerCouponPopupItemBean couponGift;
}

package net.bradelia.api;

import net.bradelia.api.bean.ServerDiscountBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetDiscountListRequest: the coupons that can be used for the order.
 */
public class GetDiscountListResponse extends HttpResponse {
    public List<ServerDiscountBean> discountList;
}

/*
 * Response whose one field, discountList, holds HunterCouponItemBean coupon entries.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterCouponItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetCouponListResponse extends HttpResponse {
    public List<HunterCouponItemBean> discountList;
}

/*
 * Response wrapping one HunterPayOrderInfoBean under the field bzbOrderInfo.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterPayOrderInfoBean;

import net.bradelia.base.HttpResponse;

public class HGetPayOrderInfoResponse extends HttpResponse {
    public HunterPayOrderInfoBean bzbOrderInfo;
}
